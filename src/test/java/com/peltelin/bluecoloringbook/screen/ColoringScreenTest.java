/*
 * Each test starts the real app through AppDriver, opens a picture from its category list and acts
 * on it with taps and touches as a user would. The results are read from private fields: the
 * painted overlay pixmap, the current colour, the recent-colour strip and the files written to
 * local storage. The static helpers build on one another. open navigates to the coloring screen,
 * canvas and painted reach into its state, tapPixel turns a picture pixel into stage coordinates,
 * and fill combines a swatch tap with a pixel tap. Each test begins with open, and the pause test
 * calls it a second time after destroying the activity.
 */
package com.peltelin.bluecoloringbook.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.peltelin.bluecoloringbook.robo.AppDriver;
import com.peltelin.bluecoloringbook.robo.GdxTestLoop;
import com.peltelin.bluecoloringbook.screen.layout.PaletteSlideLayout;
import com.peltelin.bluecoloringbook.widget.ColorPalette;
import com.peltelin.bluecoloringbook.widget.ColorSwatch;
import com.peltelin.bluecoloringbook.widget.ColoringCanvas;
import com.peltelin.bluecoloringbook.widget.PaletteContainer;
import com.peltelin.bluecoloringbook.widget.ToggleSwitch;
import com.peltelin.gdx.support.CimCodec;
import com.peltelin.gdx.support.PageCache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The coloring screen from the app's start, on flowers/0011a: a ring (radius 120-150 around the
 * middle of 400x400) around a square outline (125-275), so pixel (200,100) lies between ring and
 * square, (200,200) inside the square and (200,65) on the ring.
 */
@RunWith(RobolectricTestRunner.class)
public class ColoringScreenTest {
    /**
     * Opaque white as an RGBA8888 int, the value these tests expect from overlay pixels that no
     * fill has reached.
     */
    static final int WHITE = 0xffffffff;

    /** Starts the app and opens the free picture flowers/name from its category list. */
    static AppDriver open(String name) {
        // The category tap, the 700 ms settle and picture() each need the list laid out before the
        // next step can find its button.
        AppDriver app = AppDriver.start();
        app.tap(app.find(Label.class, "Flowers"));
        app.settle(700);
        app.tap(app.picture("flowers/" + name));
        // The condition also requires the canvas field to be non-null, not just the screen name,
        // so helpers that read the canvas afterwards do not get null.
        app.until("the picture on the canvas", () -> app.screenName().equals("ColoringScreen") && canvas(app) != null);
        app.settle(300);
        return app;
    }

    static PageCache canvas(AppDriver app) {
        // Reads ColoringScreen's private canvas field by reflection and treats it as a PageCache,
        // whose first child is the picture actor used by tapPixel.
        return (PageCache) AppDriver.read(ColoringScreen.class, "canvas", app.screen());
    }

    /** The painted layer (PageCache.overlayPixmap). */
    static Pixmap painted(AppDriver app) {
        return (Pixmap) AppDriver.read(PageCache.class, "overlayPixmap", canvas(app));
    }

    /** Taps the middle of the picture's pixel (x, y), y from the top; then waits out the double-tap time. */
    static void tapPixel(AppDriver app, int x, int y) {
        Actor image = canvas(app).getChild(0);
        // Pictures are 400x400: x + .5 aims at the pixel's centre, and the row is flipped because
        // actor coordinates have y up. For example, pixel (200, 100) on an 800-wide image maps to
        // local (200.5 * 2, 299.5 * 2) = (401, 599).
        Vector2 p = image.localToStageCoordinates(new Vector2((x + .5f) * image.getWidth() / 400, (399.5f - y) * image.getHeight() / 400));
        app.tapStage(p.x, p.y);
        app.settle(450);
    }

    /** Bottom toolbar: 0 share, 1 music, 2 undo, 3 fill, 4 colour picker. */
    static void tool(AppDriver app, int index) {
        // Two reflective reads reach the tab group: ColoringScreen.layout, then
        // PaletteSlideLayout.bottomTabs. The indexes follow that group's child order, so
        // reordering the tabs changes what every caller taps.
        PaletteSlideLayout layout = (PaletteSlideLayout) AppDriver.read(ColoringScreen.class, "layout", app.screen());
        app.tap(((Group) AppDriver.read(PaletteSlideLayout.class, "bottomTabs", layout)).getChild(index));
    }

    static ColoringCanvas recents(AppDriver app) {
        // Returns the screen's palette field. The tests treat its children as the recent colours,
        // newest at index 0, plus a selection mark.
        return (ColoringCanvas) AppDriver.read(ColoringScreen.class, "palette", app.screen());
    }

    static Color swatch(ColorPalette palette, int index) {
        // An index that lands on a child that is not a ColorSwatch, such as the selection mark,
        // throws ClassCastException.
        return ((ColorSwatch) palette.getChild(index)).getSwatchColor();
    }

    /** Picks the recent colour at index and fills at pixel (x, y) with it; returns it as RGBA8888. */
    static int fill(AppDriver app, int index, int x, int y) {
        // The colour is read before the tap because tapping a swatch moves it to the front of the
        // recents, so index refers to the order before the tap.
        Color color = swatch(recents(app), index);
        app.tap(recents(app).getChild(index));
        tapPixel(app, x, y);
        // Packed as RGBA8888 so it compares directly with Pixmap.getPixel on the overlay.
        return Color.rgba8888(color);
    }

    /** One multi-touch event through the libGDX view: fingers i at (xy[2i], xy[2i+1]) screen pixels. */
    static void fingers(AppDriver app, int action, float... xy) {
        // Two values per finger. A trailing odd value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal array indexes, so a POINTER_DOWN or POINTER_UP whose index bits
            // are 1 refers to the second pair of coordinates.
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
            at[i].pressure = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The touchscreen source and finger tool type make
        // it look like real multi-touch.
        MotionEvent e = MotionEvent.obtain(now, now, action, n, ids, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        GdxTestLoop.graphics().getView().dispatchTouchEvent(e);
        e.recycle();
        // One frame lets libGDX take the queued touch into its input processing before the next
        // event.
        app.frames(1);
    }

    @Test
    public void fillColoursTheTappedRegionUpToTheLines() {
        AppDriver app = open("0011a");
        // (200, 100) lies in the gap between the ring and the square, so the fill should spread
        // around the whole gap and stop at both outlines.
        int orange = fill(app, 1, 200, 100);
        tapPixel(app, 200, 65); // on the ring: nothing

        // Each assertion probes one region: the gap where the fill started, a line pixel, the
        // square's inside and the area outside the ring.
        Pixmap painted = painted(app);
        assertEquals(orange, painted.getPixel(200, 100));
        assertEquals(orange, painted.getPixel(100, 200)); // the same region, left of the square
        assertEquals(WHITE, painted.getPixel(200, 65));
        assertEquals(WHITE, painted.getPixel(200, 200)); // inside the square
        assertEquals(WHITE, painted.getPixel(10, 10)); // outside the ring
    }

    @Test
    public void pickerTakesTheTappedColourAsCurrentAndIntoTheRecentColours() {
        AppDriver app = open("0011a");
        // Filling the square orange gives the picker a colour that differs from the current one
        // once red is selected again.
        int orange = fill(app, 1, 200, 200);
        app.tap(recents(app).getChild(1)); // red: the recents now start red, orange

        tool(app, 4);
        tapPixel(app, 200, 200);

        // A single picker tap must both set the canvas colour and put that colour at index 0 of
        // the recents.
        assertEquals(orange, Color.rgba8888(canvas(app).getColor()));
        assertEquals(orange, Color.rgba8888(swatch(recents(app), 0)));
    }

    @Test
    public void undoRevertsOneFillAtATime() {
        AppDriver app = open("0011a");
        // The pixmap is fetched once, so the later asserts hold only while undo changes this same
        // Pixmap object rather than replacing it.
        Pixmap painted = painted(app);
        // Three fills: the square red, the gap in a second colour, then the square again in a
        // third colour. The first undo must therefore give the square back its red.
        int red = fill(app, 0, 200, 200);
        fill(app, 1, 200, 100);
        fill(app, 2, 200, 200);

        tool(app, 2);
        assertEquals(red, painted.getPixel(200, 200));
        assertNotEquals(WHITE, painted.getPixel(200, 100));
        tool(app, 2);
        assertEquals(WHITE, painted.getPixel(200, 100));
        tool(app, 2);
        assertEquals(WHITE, painted.getPixel(200, 200));
        tool(app, 2); // nothing left
        assertEquals(WHITE, painted.getPixel(200, 200));
        assertEquals(WHITE, painted.getPixel(200, 100));
    }

    @Test
    public void pinchZoomsAndDragPans() {
        AppDriver app = open("0011a");
        Actor image = canvas(app).getChild(0);
        float width = image.getWidth();

        // The first finger goes down at screen (300, 650) and the second at (420, 650), 120 px
        // apart.
        fingers(app, MotionEvent.ACTION_DOWN, 300, 650);
        fingers(app, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 650, 420, 650);
        // Each of the five moves spreads the fingers 20 px outward on each side, so the gap grows
        // from 120 to 120 + 2 * 5 * 20 = 320 px.
        for (int k = 1; k <= 5; k++) fingers(app, MotionEvent.ACTION_MOVE, 300 - 20 * k, 650, 420 + 20 * k, 650);
        fingers(app, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 650, 520, 650);
        fingers(app, MotionEvent.ACTION_UP, 200, 650);
        // The zoom follows the finger distance, 320 / 120, so a 400-wide image should become about
        // 1066.7 wide, within 1.
        assertEquals(width * 320 / 120, image.getWidth(), 1f);

        float x = image.getX();
        float y = image.getY();
        fingers(app, MotionEvent.ACTION_DOWN, 360, 650);
        // One finger moves from (360, 650) to (260, 700). The image should shift by -100 in x and
        // -50 in y, because screen y points down while actor y points up, one pixel to one unit.
        for (int k = 1; k <= 5; k++) fingers(app, MotionEvent.ACTION_MOVE, 360 - 20 * k, 650 + 10 * k);
        fingers(app, MotionEvent.ACTION_UP, 260, 700);
        assertEquals(x - 100, image.getX(), 1f);
        assertEquals(y - 50, image.getY(), 1f);
    }

    @Test
    public void paletteSelectorSwitchesPalettesAndUsedColoursJoinTheRecents() {
        AppDriver app = open("0011a");
        PaletteContainer selector = (PaletteContainer) AppDriver.read(ColoringScreen.class, "paletteSelector", app.screen());
        ToggleSwitch toggle = (ToggleSwitch) AppDriver.read(ColoringScreen.class, "paletteToggle", app.screen());
        // Recorded before a new colour is chosen. The recents hold four swatches, so adding one
        // must push this fourth one out.
        Color fourth = swatch(recents(app), 3);

        // Child 1 of the toggle switches from the recent strip to the palette selector. The 500 ms
        // settle lets the slide finish before the palette name is checked.
        app.tap(toggle.getChild(1));
        app.settle(500);
        assertEquals("standard", selector.getPaletteName());
        // The tap goes to the parent of nextPaletteImage, the button that holds it, which steps
        // the selector from standard to pastel.
        app.tap(((Actor) AppDriver.read(ColoringScreen.class, "nextPaletteImage", app.screen())).getParent());
        app.settle(300);
        assertEquals("pastel", selector.getPaletteName());
        Color pink = swatch(selector.getActor(), 0);
        app.tap(selector.getActor().getChild(0));
        // Picking a swatch from a full palette and toggling back must show the recents again, with
        // that swatch current and at their front.
        app.tap(toggle.getChild(1));
        app.settle(500);

        assertEquals("recent", selector.getPaletteName());
        assertEquals(pink, canvas(app).getColor());
        assertEquals(pink, swatch(recents(app), 0));
        assertEquals(5, recents(app).getChildren().size); // four swatches and the selection mark
        assertNull(recents(app).findButton(fourth)); // pushed out
    }

    @Test
    public void backSavesToTheGalleryAndReopeningShowsTheColours() {
        AppDriver app = open("0011a");
        int orange = fill(app, 1, 200, 100);

        PaletteSlideLayout layout = (PaletteSlideLayout) AppDriver.read(ColoringScreen.class, "layout", app.screen());
        app.tap((Actor) AppDriver.read(PaletteSlideLayout.class, "backButton", layout));
        app.until("the picture list", () -> app.screenName().equals("PictureSelectScreen"));

        // Gallery file names carry a timestamp, which the app stores in the pmtime preferences
        // under the picture's category/name path.
        long time = Gdx.app.getPreferences("pmtime").getLong("flowers/0011a");
        for (String kind : new String[] {"pic", "bd", "thumb"}) {
            FileHandle file = Gdx.files.local("img/gallery/" + kind + "/flowers-0011a-" + time + ".cim");
            assertTrue(file.path(), file.exists());
        }
        // The saved picture is decoded with the same codec the app uses, and must hold the fill
        // and the white square.
        Pixmap saved = CimCodec.read(Gdx.files.local("img/gallery/pic/flowers-0011a-" + time + ".cim"));
        assertEquals(orange, saved.getPixel(200, 100));
        assertEquals(WHITE, saved.getPixel(200, 200));

        // Lets the returning list finish its animations before picture() looks for the button.
        app.settle(500);
        app.tap(app.picture("flowers/0011a"));
        app.until("the picture again", () -> app.screenName().equals("ColoringScreen") && canvas(app) != null);
        // Reopening the picture must load the saved paint back into the overlay.
        assertEquals(orange, painted(app).getPixel(200, 100));
        assertEquals(WHITE, painted(app).getPixel(200, 200));
    }

    @Test
    public void theAppsPauseSavesAndTheColoursAreBackAfterARestart() throws Exception {
        AppDriver app = open("0011a");
        int orange = fill(app, 1, 200, 100);

        // The save must happen on pause alone, so the file is checked before the activity is
        // destroyed.
        GdxTestLoop.pause(app.controller);
        long time = Gdx.app.getPreferences("pmtime").getLong("flowers/0011a");
        assertEquals(orange, CimCodec.read(Gdx.files.local("img/gallery/pic/flowers-0011a-" + time + ".cim")).getPixel(200, 100));
        GdxTestLoop.finishAndDestroy(app.controller);

        // A new activity is started through open, and its overlay must show the fill made before
        // the pause.
        app = open("0011a");
        assertEquals(orange, painted(app).getPixel(200, 100));
    }
}
