package com.peltelin.bluecoloringbook;

import com.peltelin.gdx.skelapp.AppInfo;

/**
 * Build configuration the screens and purchases read.
 */
public interface AppConfig extends AppInfo {

    /** Minimum time the splash is shown, in seconds. */
    float getDelay();

    /** Category opened first; one character or less means none. */
    String getFirstCategory();

    /** The only category offered; one character or less means all categories. */
    String getSingleCategory();

    /** Whether purchases are restored when the store is installed. */
    boolean getProductIds();

    boolean isFeatureEnabled();

    /** Analytics category of purchase events. */
    String getCategory();

    boolean isPurchaseDialogEnabled();

    boolean isSubscriptionsEnabled();

    boolean isVideoAdEnabled();

    boolean isTrialEnabled();

    boolean isRestoreEnabled();

    String getVariant();
}
