package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.pay.PurchaseSystem;

/** Build-time configuration values. */
public final class BuildConfig implements AppConfig {

    final private static boolean amazonStore =
            "lite".equals("underground") && "google".equals("amazon");

    public String getFlavor() {
        return "";
    }

    public boolean isProVersion() {
        return false;
    }

    public String getVersionName() {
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

    public boolean isDebugBuild() {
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

    public String getEdition() {
        return "standard";
    }

}
