/*
 * Wraps one AdView for an Android activity: the constructor creates it hidden, addAdView sets its
 * size and adds it to a layout, and the AudioController calls change it from then on. Each load,
 * pause and visibility change is posted to the UI thread with runOnUiThread as a small Runnable.
 * bannerLoaded means only the first enabling call requests an ad, and later calls just show or
 * hide the existing view.
 */
package com.peltelin.gdx.skelapp.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.peltelin.gdx.skelapp.AudioController;

/**
 * The AudioController calls drive the banner: setBannerEnabled loads and shows it, setBannerVisible
 * toggles visibility, pauseBanner pauses it.
 */
public class BannerAd implements AudioController {
    private static final String TAG = BannerAd.class.getSimpleName();
    private final Activity activity;
    private final VisibilityTask visibilityTask;
    private final AdView adView;
    /**
     * Set when a load is requested, not when an ad arrives, and never cleared, so each instance
     * requests at most one ad.
     */
    private boolean bannerLoaded;

    public BannerAd(Activity activity, String bannerId) {
        this.activity = activity;

        adView = new AdView(activity);
        adView.setVisibility(View.GONE);
        adView.setAdUnitId(bannerId);
        adView.setAdListener(new LoggingAdListener());

        // One shared task whose visible flag holds the last requested state, which resumeBanner
        // reapplies.
        visibilityTask = createVisibilityTask(adView);
    }

    public void addAdView(ViewGroup view, ViewGroup.LayoutParams params, AdSize adSize) {
        new AdView(activity);
        adView.setAdSize(adSize);
        view.addView(adView, params);
        Gdx.app.debug(TAG, "adSize: " + adSize);
    }

    /**
     * Called from the constructor, so subclasses can override it to supply their own
     * VisibilityTask.
     */
    protected VisibilityTask createVisibilityTask(AdView adView) {
        return new VisibilityTask(adView);
    }

    private void loadAd() {
        if (adView != null) {
            activity.runOnUiThread(new LoadTask(adView));
        }
    }

    @Override
    public synchronized void setBannerVisible(boolean enabled) {
        // The flag is written before the shared task is posted, so if two calls queue it before
        // the UI thread runs, both runs apply the latest value.
        visibilityTask.visible = enabled;
        activity.runOnUiThread(visibilityTask);
    }

    @Override
    public void setBannerEnabled(boolean load) {
        Gdx.app.debug(TAG, "load: " + load);
        // Example: setBannerEnabled(true) the first time loads and shows the banner,
        // setBannerEnabled(false) only hides it, and true again shows it without a new request.
        if (load && !bannerLoaded) {
            loadAd();
            bannerLoaded = true;
        }
        setBannerVisible(load);
    }

    @Override
    public void resumeBanner() {
        // Reapplies the last visibility and resumes the view, which undoes pauseBanner's pause.
        if (bannerLoaded) {
            activity.runOnUiThread(visibilityTask);
        }
    }

    @Override
    public void pauseBanner() {
        activity.runOnUiThread(new PauseTask(adView));
    }

    public void destroy() {
        adView.destroy();
    }

    private static class PauseTask implements Runnable {
        private final AdView adView;

        PauseTask(AdView adView) {
            this.adView = adView;
        }

        @Override
        public void run() {
            this.adView.pause();
        }
    }

    private static class LoadTask implements Runnable {
        private final AdView adView;

        LoadTask(AdView adView) {
            this.adView = adView;
        }

        @Override
        public void run() {
            // A default request with no extra targeting.
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Only logs the result, and a failed load leaves bannerLoaded true, so setBannerEnabled will
     * not request again.
     */
    private class LoggingAdListener extends AdListener {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            Gdx.app.debug(TAG, "banner failed to load: " + errorCode);
            Gdx.app.debug(TAG, "adapter: " + adView.getMediationAdapterClassName());
        }

        @Override
        public void onAdLoaded() {
            Gdx.app.debug(TAG, "banner loaded");
            Gdx.app.debug(TAG, "adapter: " + adView.getMediationAdapterClassName());
        }
    }

    public static class VisibilityTask implements Runnable {
        protected final AdView adView;
        public boolean visible;

        public VisibilityTask(AdView adView) {
            this.adView = adView;
        }

        @Override
        public void run() {
            if (adView != null) {
                // resume runs in both branches, so hiding the banner also resumes the view.
                int visibility = this.visible ? View.VISIBLE : View.GONE;
                adView.setVisibility(visibility);
                adView.resume();
            }
        }
    }
}
