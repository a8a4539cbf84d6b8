package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.pay.PurchaseSystem;

/** Build-time configuration values. */
public final class BuildConfig implements AppConfig {

    final private static boolean amazonStore =
            "lite".equals("underground") && "google".equals("amazon");

    public String getChannel() {
        return "";
    }

    public boolean isFeatureEnabled() {
        return false;
    }

    public String getVersion() {
        return "2.1.8G";
    }

    public String getPackageName() {
        return "coloring.book.adults";
    }

    public boolean isAdsEnabled() {
        return true;
    }

    public boolean isPromoEnabled() {
        return false;
    }

    public boolean isRateEnabled() {
        return true;
    }

    public boolean isShareEnabled() {
        return true;
    }

    public boolean isOfflineOnly() {
        return false;
    }

    public boolean isDebug() {
        return false;
    }

    public boolean isTabletLayout() {
        return false;
    }

    public boolean isSoundEnabled() {
        return true;
    }

    public int getLevelCount() {
        return 2;
    }

    public String getStoreName() {
        return amazonStore ?
                "AmazonUgr" : PurchaseSystem.getManager().storeName();
    }

    public String getVariant() {
        return "standard";
    }

    public float getDelay() {
        return 1.0f;
    }

    public String getFirstCategory() {
        return "";
    }

    public String getSingleCategory() {
        return "";
    }

    public boolean getProductIds() {
        return true;
    }

    public String getCategory() {
        return "In-app";
    }

    public boolean isPurchaseDialogEnabled() {
        return true;
    }

    public boolean isSubscriptionsEnabled() {
        return true;
    }

    public boolean isVideoAdEnabled() {
        return false;
    }

    public boolean isTrialEnabled() {
        return true;
    }

    public boolean isRestoreEnabled() {
        return true;
    }

}
