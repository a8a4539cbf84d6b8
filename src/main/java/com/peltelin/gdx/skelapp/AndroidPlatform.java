/*
 * Android side of Platform: stores the activity and the collaborators passed in and forwards most
 * calls to them, e.g. banner visibility to AudioController and version and debug flag to AppInfo.
 * The track methods build arguments with classes under com.google.android.gms.analytics.d and pass
 * them to analytics.a. Work that touches views, namely the toast and plusOneButton.a(), is posted
 * with runOnUiThread. URL, store and share intents start from the activity, and a missing handler
 * shows up as ActivityNotFoundException. signInGplus can return true only after
 * attachPlusOneButton has stored a non-null button.
 */
package com.peltelin.gdx.skelapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;

public class AndroidPlatform extends BasePlatform {
    private static final String tag = AndroidPlatform.class.getSimpleName();

    private final Activity activity;
    private final StoreLinks storeLinks;
    private final AudioController banner;
    private final GameListener videoAd;
    private final com.google.android.gms.analytics.g analytics;
    private final AppInfo appInfo;
    private final ShareContent shareContent;
    /**
     * Set only through attachPlusOneButton and may be null; signInGplus checks it before use.
     */
    private com.google.android.gms.a.a_2 plusOneButton;

    public AndroidPlatform(Activity activity, Logger logger, StoreLinks storeLinks, AudioController banner,
                           GameListener videoAd, com.google.android.gms.analytics.g analytics,
                           AppInfo appInfo, ShareContent shareContent) {
        super(logger);
        this.activity = activity;
        this.storeLinks = storeLinks;
        this.banner = banner;
        this.videoAd = videoAd;
        this.analytics = analytics;
        this.appInfo = appInfo;
        this.shareContent = shareContent;
    }


    /**
     * Returns null when the button's resources cannot be found, so callers must accept null.
     */
    public com.google.android.gms.a.a_2 createPlusOneButton() {
        com.google.android.gms.a.a_2 button = null;

        try {
            button = new com.google.android.gms.a.a_2(activity);
        } catch (android.content.res.Resources.NotFoundException ex) {
            // No google play services lib or its resources is present
        }

        return button;
    }

    /**
     * A null button is kept as is. signInGplus then returns false and nothing is added to the
     * layout.
     */
    public void attachPlusOneButton(com.google.android.gms.a.a_2 button, FrameLayout layout) {
        this.plusOneButton = button;

        if (button != null) {
            layout.addView(button);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void revokeUriPermission(Uri uri) {
        // The read grant is revoked only on API level 19 and below; on later versions this method
        // does nothing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            activity.revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public boolean isDebug() {
        return appInfo.isDebug();
    }

    @Override
    public String getVersion() {
        return appInfo.getVersion();
    }

    @Override
    public StoreLinks getStoreLinks() {
        return storeLinks;
    }

    @Override
    public String getPackageName() {
        return activity.getPackageName();
    }

    @Override
    public AudioController getBanner() {
        return banner;
    }

    @Override
    public void setBannerVisible(boolean enabled) {
        banner.setBannerVisible(enabled);
    }

    @Override
    public GameListener getVideoAd() {
        return videoAd;
    }

    @Override
    public void trackScreen(String name) {
        // The screen name goes to analytics.a first, then the a() result of a new d_2, in that
        // order.
        analytics.a(name);
        analytics.a(new com.google.android.gms.analytics.d.d_2().a());
    }

    @Override
    public void trackEvent(String category, String action) {
        analytics.a(new com.google.android.gms.analytics.d.a().a(category).b(action).a());
    }

    @Override
    public void trackEventWithLabel(String category, String action, String label) {
        analytics.a(new com.google.android.gms.analytics.d.a().a(category).b(action).c(label).a());
    }

    @Override
    public void trackEventWithValue(String category, String action, String label, long value) {
        // Same chain as trackEventWithLabel with the value added: a(String) takes the category,
        // a(long) takes the value, and the final a() takes no argument.
        analytics.a(new com.google.android.gms.analytics.d.a().a(category).b(action).c(label).a(value).a());
    }

    @Override
    public void showToast(final String message) {
        // The toast is created on the activity's UI thread, because callers on the libGDX render
        // thread are not on it.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean openUrl(String url) {
        // Uri.parse does not validate the URL; only a missing handler activity is caught, logged
        // and reported as false.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException ex) {
            Gdx.app.error(tag, ex.getMessage());
            return false;
        }
    }

    @Override
    public void rateApp() {
        // The package name serves as the store id, e.g. getStoreUrl(getPackageName()). Only the
        // first start is guarded, so if the web URL also has no handler, that exception reaches
        // the caller.
        String appId = activity.getPackageName();
        try {
            String url = storeLinks.getStoreUrl(appId);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException ex) {
            // no store app available, so open the web page instead
            String web = storeLinks.getWebUrl(appId);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        }
    }

    @Override
    public boolean signInGplus() {
        // true means only that plusOneButton.a() was queued on the UI thread, not that sign-in succeeded.
        if (plusOneButton != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    plusOneButton.a();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getShareImagePath() {
        // Null when the ShareContent builder never set an image URL.
        return shareContent.getImageUrl();
    }

    @Override
    public boolean shareGplus(final String filePath, final String message) {
        try {
            // The CharSequence cast selects that overload of a for the message. The chain sets
            // "text/plain", the message and the parsed file path, and the last a() yields the
            // Intent.
            Intent share = new com.google.android.gms.a.c.a(activity)
                    .a("text/plain")
                    .a((CharSequence) message)
                    .a(Uri.parse(filePath))
                    .a();

            // Request code 0. Any result goes to the activity's onActivityResult, not to this
            // method, which returns true as soon as the intent starts.
            activity.startActivityForResult(share, 0);
            return true;
        } catch (ActivityNotFoundException ex) {
            Gdx.app.error(tag, "Could not find start gplus activity");
            return false;
        }
    }

}
