/*
 * Services that shared game code asks of the host: analytics tracking, toasts, URLs, store rating,
 * Gplus sign-in and sharing, banner and GameListener access, build info, store links and logging.
 * AndroidPlatform implements it, and getLogger comes from BasePlatform.
 */
package com.peltelin.gdx.skelapp;

public interface Platform {
    void trackScreen(String name);
    void trackEvent(String category, String action);
    void trackEventWithLabel(String category, String action, String label);
    void trackEventWithValue(String category, String action, String label, long value);

    void showToast(String message);
    boolean openUrl(String url);
    void rateApp();
    boolean signInGplus();
    boolean shareGplus(String filePath, String message);

    /** The image shared through shareGplus, from the app's ShareContent. */
    String getShareImagePath();

    void setBannerVisible(boolean enabled);

    boolean isDebug();

    String getVersion();

    StoreLinks getStoreLinks();
    String getPackageName();

    AudioController getBanner();

    GameListener getVideoAd();

    Logger getLogger();
}
