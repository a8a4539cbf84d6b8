/*
 * Drives the dialogs reachable from the picture select screen: settings with its music switch and
 * its About and Legal pages, the quit dialog opened by the back key with its Rate choice, and an
 * image item that signs in on the first tap and shares on the next. Started activities are checked
 * through Robolectric's ShadowActivity. Stored choices are checked through Gdx.app preferences.
 */
package com.peltelin.bluecoloringbook.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.peltelin.bluecoloringbook.dialog.QuitDialog;
import com.peltelin.bluecoloringbook.dialog.SettingsScreen;
import com.peltelin.bluecoloringbook.robo.AppDriver;
import com.peltelin.bluecoloringbook.screen.layout.PictureSelectScreenLayout;
import com.peltelin.bluecoloringbook.widget.ImageItem;
import com.peltelin.bluecoloringbook.widget.StyledImageButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /** Taps the settings button at the top right of the picture select screen. */
    static void openSettings(AppDriver app) {
        Object layout = AppDriver.read(PictureSelectScreen.class, "layout", app.screen());
        // The button is a private field of the screen's private layout, so it is reached by two
        // reflective reads. The one-second settle lets the settings panel animate in.
        app.tap((Container<?>) AppDriver.read(PictureSelectScreenLayout.class, "rightButton", layout));
        app.settle(1000);
    }

    private static void tapText(AppDriver app, String text) {
        // Finds the first visible Label whose text equals the argument exactly, then waits a
        // second for whatever the tap opens.
        app.tap(app.find(Label.class, text));
        app.settle(1000);
    }

    @Test
    public void settingsKeepTheMusicSwitchAndOpenAboutAndLegal() {
        AppDriver app = AppDriver.start();
        openSettings(app);
        // Array.toString joins the labels with ", " in drawing order, so this checks that the four
        // entries appear one after another in this order.
        assertTrue(app.texts().toString().contains("MUSIC, RESTORE PURCHASES, LEGAL, ABOUT"));
        // With no text given, find returns the first visible StyledImageButton in drawing order,
        // which this test takes as the music switch.
        StyledImageButton music = app.find(StyledImageButton.class, null);
        assertTrue(music.isChecked());
        app.tap(music);
        // The default of true means a missing key would fail the assertion, so the tap must
        // actually store false.
        assertFalse(Gdx.app.getPreferences("userPrefs").getBoolean("music_enable", true));

        tapText(app, "ABOUT");
        // contains with false compares by equals, not by identity.
        assertTrue(app.texts().contains("HOLI COLORING BOOK 2.1.8G", false));
        app.back();
        app.settle(500);
        tapText(app, "LEGAL");
        assertTrue(app.texts().contains("TERMS OF USE", false));
        app.back();
        // The first back closes the Legal page and the second closes settings, which the assertion
        // below confirms.
        app.back();
        app.settle(500);
        assertEquals(0, app.findAll(SettingsScreen.class).size);
    }

    @Test
    public void backAsksToQuitAndRateOpensTheStorePageOrTheWebPage() {
        AppDriver app = AppDriver.start();
        ShadowActivity activity = shadowOf(app.activity());
        // Back on the picture select screen opens the quit dialog, and NO must remove it from the
        // stage.
        app.back();
        app.settle(500);
        tapText(app, "NO");
        assertEquals(0, app.findAll(QuitDialog.class).size);

        app.back();
        app.settle(500);
        tapText(app, "RATE");
        assertEquals("market://details?id=coloring.book.adults", activity.getNextStartedActivity().getDataString());

        // With activity checking on, Robolectric fails startActivity for intents that have no
        // resolver. Registering one only for the web page intent makes the store link fail, so the
        // second Rate tap must fall back to the web page.
        shadowOf(app.activity().getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=coloring.book.adults"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.activity().getPackageManager()).addResolveInfoForIntent(web, browser);
        tapText(app, "RATE");
        assertEquals(web.getDataString(), activity.getNextStartedActivity().getDataString());

        tapText(app, "YES");
        // YES finishes the activity rather than just closing the dialog.
        assertTrue(app.activity().isFinishing());
    }

    @Test
    public void plusOneSignsInOnceAndThenShares() {
        AppDriver app = AppDriver.start();
        ShadowActivity activity = shadowOf(app.activity());
        // The first visible ImageItem in drawing order is the button under test.
        ImageItem plusOne = app.findAll(ImageItem.class).first();
        app.tap(plusOne);
        // The first tap only records the sign-in flag and starts nothing, so the share happens
        // only on a later tap.
        assertTrue(Gdx.app.getPreferences("userPrefs").getBoolean("gplus", false));
        assertNull(activity.getNextStartedActivity());

        app.tap(plusOne);
        // The share is started for a result and carries text beginning with the hashtag.
        Intent share = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("#holi"));
    }
}
