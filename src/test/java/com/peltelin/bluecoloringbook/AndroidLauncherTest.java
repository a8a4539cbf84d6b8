/*
 * Launches the app under Robolectric and checks the first screen's category list, the placement of
 * the game view and of the plus-one wrapper, that a purchase store is installed, and the order of
 * the crash handlers.
 */
package com.peltelin.bluecoloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import coloring.book.adults.R;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.google.android.gms.analytics.ExceptionReporter;
import com.peltelin.bluecoloringbook.robo.AppDriver;
import com.peltelin.bluecoloringbook.robo.GdxTestLoop;
import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startReachesTheCategoryList() {
        AppDriver app = AppDriver.start();

        assertEquals("PictureSelectScreen", app.screenName());
        // The texts run from the first categories to the bottom menu entries, so only the two ends
        // are checked.
        assertTrue(app.texts().toString().startsWith("[Flowers, Animals, Butterflies,"));
        assertTrue(app.texts().toString().endsWith("Favourites, Coloring, Gallery]"));
        FrameLayout gdxFrame = app.activity().findViewById(R.id.gdxFrame);
        // The game's view must be the first child of its frame.
        assertSame(GdxTestLoop.graphics().getView(), gdxFrame.getChildAt(0));
        FrameLayout plusOneWrapper = app.activity().findViewById(R.id.plusOneButtonWrapper);
        assertTrue(plusOneWrapper.getChildAt(0) instanceof com.google.android.gms.a.a_2);
        assertTrue(PurchaseSystem.installed());
        // The tracker's crash handler hands on to ACRA's (earlier tests of this JVM may sit between).
        Object crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(crashHandler instanceof ExceptionReporter);
        // Each reporter's private previous handler is followed until the chain leaves the
        // trackers, where ACRA's reporter must be.
        while (crashHandler instanceof ExceptionReporter) {
            crashHandler = AppDriver.read(ExceptionReporter.class, "previous", crashHandler);
        }
        assertSame(ACRA.getErrorReporter(), crashHandler);
    }
}
