/*
 * Android entry activity that hosts the libGDX coloring game. onCreate sets up a fullscreen window
 * and builds the store links, banner, video ad, analytics tracker and game, sharing them with the
 * game. It then places the game view in one frame and the banner in another, and BannerListener
 * resizes both as the banner shows or hides. The +1 button is set up last, and onResume refreshes
 * its URL. onPause, onResume and onDestroy forward to the ad, purchase and game objects.
 */
package com.peltelin.bluecoloringbook;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
         * When visible is true, the banner frame takes bannerHeight and the game view gets the same
         * bottom padding, so nothing is drawn beneath the banner. When false, both collapse to
         * zero.
         */
        public void onResult(boolean visible)
        {
            if (visible)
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

        BannerListener(FrameLayout gdxFrame, FrameLayout bannerFrame, int bannerHeight)
        {
            this.gdxFrame = gdxFrame;
            this.bannerFrame = bannerFrame;
            this.bannerHeight = bannerHeight;
        }
    }


    /**
     * Stays null if the game creates no button; onResume then skips the URL update.
     */
    private com.google.android.gms.a.a_2 plusOneButton;
    private StoreLinks storeLinks;
    private AdBannerView adBanner;
    private PurchaseHandler purchaseHandler;
    private ColoringGame coloringGame;
    private GameListener videoAd;

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        try
        {
            // requestWindowFeature throws once content has been set, so the failure is only logged
            // and startup continues.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        catch (Exception exception)
        {
            Gdx.app.error(TAG, "Content already displayed, cannot request FEATURE_NO_TITLE", exception);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_FORCE_NOT_FULLSCREEN would override the fullscreen flag, so it is cleared after
        // setting fullscreen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Config: two multisample samples, no accelerometer or compass, at most ten sounds at
        // once, hidden status bar and immersive mode.
        config.numSamples = 2;
        config.useAccelerometer = false;
        config.useCompass = false;
        config.hideStatusBar = true;
        config.maxSimultaneousSounds = 10;
        config.useImmersiveMode = true;
        // The same BuildConfig instance goes to the store-link factory and to the game.
        BuildConfig buildConfig = new BuildConfig();
        // storeLinks is reused in onResume to supply the +1 button URL.
        storeLinks = SkelappFactory.create(buildConfig);
        adBanner = new AdBannerView(this, getResources().getString(R.string.admob_banner_id));
        videoAd = SkeletonProvider.forActivity(this);
        // Called only for its side effect; the returned instance is not kept.
        FirebaseAnalytics.getInstance(this);
        Tracker tracker = ((BlueColoringBookApp)getApplication()).getTracker();
        ShareContent shareContent = SkeletonFactory.createSkeleton();
        CrashReporter crashReporter = ((BlueColoringBookApp)getApplication()).getCrashReporter();
        // The game gets the same storeLinks, adBanner and videoAd objects that the activity later
        // pauses, resumes and destroys.
        coloringGame = new ColoringGame(this, crashReporter, storeLinks, adBanner, videoAd, tracker, buildConfig, shareContent);
        purchaseHandler = new StorePurchaseManager(coloringGame);
        // The libGDX view is created detached; it appears only once it is added to gdxFrame after
        // the main layout is inflated.
        View view = initializeForView(new ColoringApp(coloringGame, storeLinks, purchaseHandler), config);
        setContentView(R.layout.main);
        FrameLayout gdxFrame = findViewById(R.id.gdxFrame);
        FrameLayout bannerFrame = findViewById(R.id.bannerFrame);
        gdxFrame.addView(view);
        // The banner view fills its parent and is pinned to the bottom edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adBanner.addAdView(bannerFrame, layoutParams, AdSize.SMART_BANNER);
        int bannerHeight = AdSize.SMART_BANNER.getHeightInPixels(this);
        // Two extra pixels are reserved over the smart-banner height: for a 150 px banner, both
        // the banner frame and the game's bottom padding become 152 px.
        adBanner.setListener(new BannerListener(gdxFrame, bannerFrame, bannerHeight + 2));
        // Runs last because it needs coloringGame, built above.
        setupPlusOneButton();
    }

    private void setupPlusOneButton()
    {
        FrameLayout wrapper = findViewById(R.id.plusOneButtonWrapper);
        plusOneButton = coloringGame.createPlusOneButton();
        if (plusOneButton != null)
        {
            // Size and annotation are set only on a non-null button.
            plusOneButton.setSize(0);
            plusOneButton.setAnnotation(0);
        }
        // attachPlusOneButton is called even when the button is null.
        coloringGame.attachPlusOneButton(plusOneButton, wrapper);
    }

    public void onPause()
    {
        // The video ad is destroyed before super.onPause, while the activity is still active.
        videoAd.destroy();
        super.onPause();
    }

    protected void onResume()
    {
        super.onResume();
        // The video ad is resumed after super.onResume.
        videoAd.resume();
        if (plusOneButton != null)
        {
            // The button gets the store web URL for this app's package on every resume.
            plusOneButton.a(storeLinks.getWebUrl(getPackageName()), 1);
        }
    }

    protected void onDestroy()
    {
        // Teardown runs before super.onDestroy while the banner, purchase handler and game
        // still exist.
        adBanner.destroy();
        videoAd.hide();
        purchaseHandler.dispose();
        coloringGame.unshare();
        super.onDestroy();
    }

    /**
     * Log tag used when the title feature can't be requested.
     */
    private static final String TAG = AndroidLauncher.class.getSimpleName();


}
