/*
 * Checks under Robolectric that screen views and events reach both the Google Analytics tracker's
 * hits and Firebase events, that pausing sends play time, and that errors reach Firebase crash
 * reports, the tracker's uncaught-exception parser and ACRA's reports.
 */
package com.peltelin.bluecoloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.util.Pair;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.f;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.peltelin.bluecoloringbook.robo.AppDriver;
import com.peltelin.bluecoloringbook.robo.GdxTestLoop;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import org.acra.ACRA;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Returns the first recorded tracker hit whose field under key equals value, and fails the
     * test when none does.
     */
    private static Map<String, String> hit(BlueColoringBookApp application, String key, String value) {
        for (Map<String, String> hit : application.getTracker().hits) {
            if (value.equals(hit.get(key))) return hit;
        }
        throw new AssertionError("no hit with " + key + "=" + value);
    }

    /**
     * Matches on both the event name and the ITEM_NAME parameter, so two events of one name stay
     * apart.
     */
    private static Bundle event(FirebaseAnalytics firebase, String name, String itemName) {
        for (Pair<String, Bundle> event : firebase.events) {
            if (event.first.equals(name) && itemName.equals(event.second.getString(FirebaseAnalytics.Param.ITEM_NAME))) return event.second;
        }
        throw new AssertionError("no " + name + " event for " + itemName);
    }

    /**
     * The Firebase event list and the crash report list are reached without a test instance, so
     * they are emptied to keep an earlier test's entries from satisfying a lookup.
     */
    @Before
    public void forgetEarlierEventsAndReports() {
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.clear();
        FirebaseCrash.reports.clear();
    }

    @Test
    public void screensAndEventsReachBothTrackersAndPlayTimeIsSentOnPause() throws Exception {
        AppDriver app = AppDriver.start();
        BlueColoringBookApp application = (BlueColoringBookApp) app.activity().getApplication();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app.activity());
        app.tap(app.find(Label.class, "Animals"));

        assertEquals("screenview", hit(application, "cd", "PictureSelectScreen").get("t"));
        event(firebase, "screen", "PictureSelectScreen");
        // In the hit maps, ec, ea, el and ev are the measurement protocol's event category,
        // action, label and value.
        Map<String, String> category = hit(application, "el", "animals");
        assertEquals("menu-coloring", category.get("ec"));
        assertEquals("category", category.get("ea"));
        assertEquals("menu-coloring", event(firebase, "event", "category").getString(FirebaseAnalytics.Param.ITEM_CATEGORY));

        // Pausing sends the play time; both trackers must carry the same value, 0 here.
        GdxTestLoop.pause(app.controller);
        Map<String, String> engagement = hit(application, "ea", "engagement");
        assertEquals("0", engagement.get("ev"));
        assertEquals(0L, event(firebase, "event", "engagement").getLong(FirebaseAnalytics.Param.VALUE));
    }

    @Test
    public void errorsReachTheCrashReportsAndUncaughtOnesGoToAcraWithTheirRootCause() throws Exception {
        AppDriver app = AppDriver.start();
        BlueColoringBookApp application = (BlueColoringBookApp) app.activity().getApplication();
        RuntimeException error = new RuntimeException("saving failed", new IOException("disk full"));
        application.getCrashReporter().logError(error);
        assertTrue(FirebaseCrash.reports.contains(error));

        ExceptionReporter handler = (ExceptionReporter) Thread.getDefaultUncaughtExceptionHandler();
        f parser = (f) AppDriver.read(ExceptionReporter.class, "parser", handler);
        // The expected text starts with the root cause's simple name, IOException, and not the
        // wrapping RuntimeException, followed by its top frame.
        assertTrue(parser.getDescription("main", error).startsWith("IOException (@"));

        // The uncaught path ends the process in ACRA's dialog mode; the silent one writes the same
        // report, in the files of the application ACRA was started with (once per test JVM).
        ACRA.getErrorReporter().handleSilentException(error);
        // The static field is read with a null instance.
        File files = ((Application) AppDriver.read(ACRA.class, "mApplication", null)).getFilesDir();
        // Takes the first file whose name ends with the silent suffix, so at least one silent
        // report must exist.
        String report = Gdx.files.absolute(files.getPath()).list("-IS_SILENT.stacktrace")[0].readString();
        assertTrue(report.contains("APP_VERSION_NAME=2.1.8G"));
        // Colons in the report appear escaped as in a Java properties file, hence the backslashes.
        assertTrue(report.contains("Caused by\\: java.io.IOException\\: disk full"));
        assertTrue(report.contains("SHARED_PREFERENCES=") && report.contains("userPrefs.first_run"));
    }
}
