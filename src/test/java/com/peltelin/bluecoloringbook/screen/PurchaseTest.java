/*
 * Checks purchases through the Google Billing manager, whose owned products the tests set with
 * setOwned and clear with resetOwned. A locked picture offers the purchase, and a purchase of a
 * product that is not owned is tracked as cancelled. An owned product unlocks the picture, and the
 * picture stays unlocked after a restart with nothing owned. A restore from the settings picks up
 * an owned subscription. The banner's bottom padding on the game frame also comes and goes.
 * Analytics events are read back from the application's tracker.
 */
package com.peltelin.bluecoloringbook.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import coloring.book.adults.R;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.AdSize;
import com.peltelin.bluecoloringbook.BlueColoringBookApp;
import com.peltelin.bluecoloringbook.dialog.PurchaseMenu;
import com.peltelin.bluecoloringbook.robo.AppDriver;
import com.peltelin.bluecoloringbook.robo.GdxTestLoop;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @After
    public void forgetOwnedProducts() {
        PurchaseManagerGoogleBilling.resetOwned();
    }

    /** Opens Animals and taps its locked picture, which is third in the list. */
    private static void tapLockedAnimal(AppDriver app) {
        app.tap(app.find(Label.class, "Animals"));
        // The drag scrolls animals/0001a into view before it is tapped.
        app.drag(350, 300, 350, 900);
        app.tap(app.picture("animals/0001a"));
        app.settle(800);
    }

    /** Taps the toolbar's settings button and then the dialog's RESTORE PURCHASES row. */
    private static void restoreFromSettings(AppDriver app) {
        DialogsTest.openSettings(app);
        app.tap(app.find(Label.class, "RESTORE PURCHASES"));
        app.settle(1000);
        app.back();
        app.settle(500);
    }

    private static boolean tracked(AppDriver app, String action) {
        // Returns true once any recorded hit has the action under its "ea" key, e.g. "purchase
        // cancelled".
        for (Map<String, String> hit : ((BlueColoringBookApp) app.activity().getApplication()).getTracker().hits) {
            if (action.equals(hit.get("ea"))) return true;
        }
        return false;
    }

    @Test
    public void theStoreAnswersUnpaidUntilAProductIsOwnedAndTheEntitlementIsKept() throws Exception {
        AppDriver app = AppDriver.start();
        tapLockedAnimal(app);
        app.find(PurchaseMenu.class, null);
        assertTrue(app.texts().contains("$1.99", false));

        // The ANIMALS row starts a purchase; with nothing owned it is answered as cancelled and
        // the screen stays the same.
        app.tap(app.find(Label.class, "ANIMALS"));
        app.settle(1000);
        assertTrue(tracked(app, "purchase cancelled"));
        assertEquals("PictureSelectScreen", app.screenName());

        PurchaseManagerGoogleBilling.setOwned("animals.coloring.book.adults");
        // Once the product is owned, the same tap succeeds and opens 0001a.
        app.tap(app.find(Label.class, "ANIMALS"));
        app.until("the bought picture", () -> app.screenName().equals("ColoringScreen"));
        assertEquals("0001a", AppDriver.read(ColoringScreen.class, "pictureName", app.screen()));

        GdxTestLoop.finishAndDestroy(app.controller);
        // Owned products are cleared before the restart, so the unlock that follows comes from the
        // entitlement the app kept.
        PurchaseManagerGoogleBilling.resetOwned();
        AppDriver again = AppDriver.start();
        tapLockedAnimal(again);
        again.until("the bought picture", () -> again.screenName().equals("ColoringScreen"));
    }

    @Test
    public void restoringFromTheSettingsBringsBackAnOwnedSubscription() {
        AppDriver app = AppDriver.start();
        // A restore with nothing owned leaves the animal locked, which the PurchaseMenu find
        // confirms.
        restoreFromSettings(app);
        tapLockedAnimal(app);
        app.find(PurchaseMenu.class, null);
        app.back();
        app.settle(500);

        PurchaseManagerGoogleBilling.setOwned("1month.adults.coloring.book");
        app.tap(app.find(Label.class, "Coloring"));
        app.settle(500);
        restoreFromSettings(app);
        tapLockedAnimal(app);
        app.until("the picture", () -> app.screenName().equals("ColoringScreen"));
    }

    @Test
    public void theBannerShowsAfterTheFirstDayAndTheGameViewMakesRoomForIt() {
        RuntimeEnvironment.getApplication().getSharedPreferences("userPrefs", 0).edit()
                .putBoolean("first_run", false).putLong("first_run_data", System.currentTimeMillis() - 2 * 86400000L).commit();
        AppDriver app = AppDriver.start();
        FrameLayout gdxFrame = app.activity().findViewById(R.id.gdxFrame);
        // The expected padding is the smart banner height plus 2 pixels.
        int bannerHeight = AdSize.SMART_BANNER.getHeightInPixels(app.activity()) + 2;
        assertEquals(bannerHeight, gdxFrame.getPaddingBottom());

        tapLockedAnimal(app);
        // While the purchase menu is open the padding is 0, and going back restores the banner
        // height.
        assertEquals(0, gdxFrame.getPaddingBottom());
        app.back();
        app.settle(500);
        assertEquals(bannerHeight, gdxFrame.getPaddingBottom());
    }
}
