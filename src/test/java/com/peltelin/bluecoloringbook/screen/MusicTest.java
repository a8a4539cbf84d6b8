/*
 * Drives the app under Robolectric to check its music. It covers three cases: the coloring screen
 * moving through the playlist as tracks end, the music panel's previous, pause and next buttons,
 * and music switched off in the settings staying off after the app is started again. Every check
 * reads the player's current track and its MediaPlayer state through AppDriver.read, and compares
 * the two as one "name STATE" string.
 */
package com.peltelin.bluecoloringbook.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.media.MediaPlayer;
import com.badlogic.gdx.backends.android.AndroidMusic;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.peltelin.bluecoloringbook.PlaylistPlayer;
import com.peltelin.bluecoloringbook.records.FileRecord;
import com.peltelin.bluecoloringbook.robo.AppDriver;
import com.peltelin.bluecoloringbook.robo.GdxTestLoop;
import com.peltelin.bluecoloringbook.screen.layout.PaletteSlideLayout;
import com.peltelin.bluecoloringbook.widget.StyledImageButton;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** Music on the coloring screen: music/playlist holds placeholder/tone1.ogg and tone2.ogg. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    private static PlaylistPlayer player(AppDriver app) {
        return app.game().getAppModel().getMusic();
    }

    /** The playing track's file and its MediaPlayer's state, e.g. "tone1.ogg STARTED". */
    private static String playing(AppDriver app) {
        // The field names go in as strings, so they must match the private fields of
        // PlaylistPlayer and AndroidMusic, or this helper fails before any music is checked.
        FileRecord track = (FileRecord) AppDriver.read(PlaylistPlayer.class, "currentTrack", player(app));
        AndroidMusic music = (AndroidMusic) AppDriver.read(PlaylistPlayer.class, "music", player(app));
        MediaPlayer mediaPlayer = (MediaPlayer) AppDriver.read(AndroidMusic.class, "player", music);
        // Robolectric's shadow records the state the player's calls put the MediaPlayer in, so
        // STARTED or PAUSED reflects those calls and not any real audio output.
        State state = Shadows.shadowOf(mediaPlayer).getState();
        return track.getHandle().name() + " " + state;
    }

    @Test
    public void theColoringScreenPlaysThePlaylistInTurn() {
        AppDriver app = ColoringScreenTest.open("0011a");
        assertEquals("tone1.ogg STARTED", playing(app));

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the 2.5 s track ends
        // The frames after idling the looper give the app its turn to react to the finished track
        // before the next check.
        app.frames(2);
        assertEquals("tone2.ogg STARTED", playing(app));
    }

    @Test
    public void theMusicPanelPlaysPausesAndSkips() {
        AppDriver app = ColoringScreenTest.open("0011a");
        // Tool index 1 is taken to be the music tab, and the settle waits before the panel's
        // buttons are looked up.
        ColoringScreenTest.tool(app, 1);
        app.settle(400);
        // The buttons are taken by child index, so the test depends on musicTabs holding previous,
        // pause and next in that order.
        PaletteSlideLayout layout = (PaletteSlideLayout) AppDriver.read(ColoringScreen.class, "layout", app.screen());
        Group panel = (Group) AppDriver.read(PaletteSlideLayout.class, "musicTabs", layout);
        Actor previous = panel.getChild(0);
        Actor pause = panel.getChild(1);
        Actor next = panel.getChild(2);

        // The same button toggles: the first tap pauses tone1.ogg and the second starts it again.
        app.tap(pause);
        assertEquals("tone1.ogg PAUSED", playing(app));
        app.tap(pause);
        assertEquals("tone1.ogg STARTED", playing(app));
        app.tap(previous); // from the first track back round to the last
        assertEquals("tone2.ogg STARTED", playing(app));
        // From tone2.ogg, the last of the two tracks, next wraps forward to tone1.ogg.
        app.tap(next);
        assertEquals("tone1.ogg STARTED", playing(app));
    }

    @Test
    public void musicTurnedOffInTheSettingsStaysOffAfterARestart() throws Exception {
        AppDriver app = AppDriver.start();
        DialogsTest.openSettings(app);
        app.tap(app.find(StyledImageButton.class, null)); // the MUSIC switch
        // The app is finished and destroyed before it is opened again, so the second start has to
        // pick the MUSIC setting up from storage.
        GdxTestLoop.finishAndDestroy(app.controller);

        app = ColoringScreenTest.open("0011a");
        app.settle(500);
        // The settle leaves time for music to begin if it were going to, so the false result means
        // it stayed off.
        assertFalse(player(app).isPlaying());
    }
}
