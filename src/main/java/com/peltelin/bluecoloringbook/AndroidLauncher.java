package com.peltelin.bluecoloringbook;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import coloring.book.adults.R;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltelin.gdx.skelapp.GameListener;
import com.peltelin.gdx.skelapp.ShareContent;
import com.peltelin.gdx.skelapp.StoreLinks;

public class AndroidLauncher extends AndroidApplication
{
    // Reserves room below the game view while a banner is shown.
    private static class BannerListener
        implements Callbacks.Callback
    {

        private final FrameLayout bannerFrame;
        private final FrameLayout gdxFrame;
        private final int bannerHeight;

        /**
         * When flag is true, the banner frame takes bannerHeight and the game view gets the same
         * bottom padding, so nothing is drawn beneath the banner. When false, both collapse to
         * zero.
         */
        public void onResult(boolean flag)
        {
            if (flag)
            {
                bannerFrame.getLayoutParams().height = bannerHeight;
                gdxFrame.setPadding(0, 0, 0, bannerHeight);
                return;
            } else
            {
                bannerFrame.getLayoutParams().height = 0;
                gdxFrame.setPadding(0, 0, 0, 0);
                return;
            }
        }

        /**
         * The game frame comes first and the banner frame second; onCreate passes them in that
         * order.
         */
        BannerListener(FrameLayout framelayout, FrameLayout framelayout1, int i)
        {
            gdxFrame = framelayout;
            bannerFrame = framelayout1;
            bannerHeight = i;
        }
    }


    private com.google.android.gms.a.a_2 plusOneButton;
    private StoreLinks plusClient;
    private AdBannerView adBanner;
    private PurchaseHandler renderer;
    private ColoringGame controller;
    private GameListener skin;

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // requestWindowFeature throws once content is displayed, so the failure is logged instead
        // of aborting start-up.
        try
        {
            requestWindowFeature(1);
        }
        catch (Exception exception)
        {
            Gdx.app.error(TAG, "Content already displayed, cannot request FEATURE_NO_TITLE", exception);
        }
        // Window flags are applied before the libGDX view is created below.
        getWindow().setFlags(1024, 1024);
        getWindow().clearFlags(2048);
        getWindow().addFlags(128);
        AndroidApplicationConfiguration androidapplicationconfiguration = new AndroidApplicationConfiguration();
        androidapplicationconfiguration.numSamples = 2;
        androidapplicationconfiguration.useAccelerometer = false;
        androidapplicationconfiguration.useCompass = false;
        androidapplicationconfiguration.hideStatusBar = true;
        androidapplicationconfiguration.maxSimultaneousSounds = 10;
        androidapplicationconfiguration.useImmersiveMode = true;
        BuildConfig buildconfig = new BuildConfig();
        // plusClient is reused in onResume to supply the +1 button URL.
        plusClient = SkelappFactory.create(buildconfig);
        adBanner = new AdBannerView(this, getResources().getString(R.string.admob_banner_id));
        skin = SkeletonProvider.forActivity(this);
        FirebaseAnalytics.getInstance(this);
        Tracker tracker = ((BlueColoringBookApp)getApplication()).getTracker();
        ShareContent skeleton = SkeletonFactory.createSkeleton();
        CrashReporter crashreporter = ((BlueColoringBookApp)getApplication()).getGameState();
        controller = new ColoringGame(this, crashreporter, plusClient, adBanner, skin, tracker, buildconfig, skeleton);
        renderer = new StorePurchaseManager(controller);
        // The libGDX view must exist before it can be added to gdxFrame from the layout inflated
        // next.
        View view = initializeForView(new ColoringApp(controller, plusClient, renderer), androidapplicationconfiguration);
        setContentView(R.layout.main);
        FrameLayout gdxFrame = (FrameLayout)findViewById(R.id.gdxFrame);
        FrameLayout bannerFrame = (FrameLayout)findViewById(R.id.bannerFrame);
        gdxFrame.addView(view);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, -1);
        layoutparams.addRule(12, -1);
        adBanner.addAdView(bannerFrame, layoutparams, AdSize.SMART_BANNER);
        // The reserved space is the smart banner height plus 2 px. For example, a 150 px banner
        // reserves 152 px.
        int i = AdSize.SMART_BANNER.getHeightInPixels(this);
        adBanner.setListener(new BannerListener(gdxFrame, bannerFrame, i + 2));
        // Runs after setContentView because it looks up plusOneButtonWrapper in the inflated
        // layout.
        setupPlusOneButton();
    }

    private void setupPlusOneButton()
    {
        FrameLayout framelayout = (FrameLayout)findViewById(R.id.plusOneButtonWrapper);
        // The result may be null; setClientView still receives it, but size and annotation
        // are set only on a non-null button.
        plusOneButton = controller.createGameClient();
        if (plusOneButton != null)
        {
            plusOneButton.setSize(0);
            plusOneButton.setAnnotation(0);
        }
        controller.setClientView(plusOneButton, framelayout);
    }

    public void onPause()
    {
        skin.destroy();
        super.onPause();
    }

    protected void onResume()
    {
        super.onResume();
        skin.resume();
        // The button is refreshed on every resume with the URL for this package.
        if (plusOneButton != null)
        {
            plusOneButton.a(plusClient.getWebUrl(getPackageName()), 1);
        }
    }

    protected void onDestroy()
    {
        // Teardown runs before super.onDestroy while the banner, purchase handler and controller
        // still exist.
        adBanner.destroy();
        skin.hide();
        renderer.dispose();
        controller.unshare();
        super.onDestroy();
    }

    private static final String TAG = AndroidLauncher.class.getSimpleName();


}
