/*
 * Unit tests for FloodFiller on 20x20 RGBA8888 pixmaps, with libGDX natives loaded once for the
 * class. A separate mask holds the lines: fill paints the paint pixmap from a seed until it meets
 * nearly opaque mask pixels, returns whether anything changed, and writes the colour it replaced
 * into the given Color. The cases cover a closed ring, a seed on a line, a seed already in the
 * fill colour, fills reaching the edges, faint lines that let the fill through, an out-of-range
 * seed and a pixmap that is not RGBA8888.
 */
package com.peltelin.gdx.pixmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.GdxNativesLoader;
import org.junit.BeforeClass;
import org.junit.Test;

public class FloodFillerTest {

    @BeforeClass
    public static void natives() {
        // Pixmap is backed by native code, so the natives must be loaded before any pixmap is
        // made.
        GdxNativesLoader.load();
    }

    /** A square outline from (5,5) to (14,14) drawn opaque on a transparent 20x20 mask. */
    private static Pixmap ringMask() {
        Pixmap mask = new Pixmap(20, 20, Pixmap.Format.RGBA8888);
        mask.setColor(Color.BLACK);
        // An outline of width and height 10 at (5, 5) covers columns and rows 5 to 14, leaving 6
        // to 13 inside as the region to fill.
        mask.drawRectangle(5, 5, 10, 10);
        return mask;
    }

    @Test
    public void fillStaysInsideTheLinesAndReportsTheReplacedColour() {
        Pixmap paint = new Pixmap(20, 20, Pixmap.Format.RGBA8888);
        Pixmap mask = ringMask();
        FloodFiller filler = new FloodFiller();
        Color replaced = new Color();

        assertTrue(filler.fill(paint, mask, 10, 10, Color.RED, replaced));

        // A new pixmap starts fully transparent, so the replaced colour is all zeros.
        assertEquals(new Color(0, 0, 0, 0), replaced);
        assertEquals(Color.rgba8888(Color.RED), paint.getPixel(6, 6));
        assertEquals(Color.rgba8888(Color.RED), paint.getPixel(13, 13));
        assertEquals(0, paint.getPixel(5, 10)); // the line itself
        assertEquals(0, paint.getPixel(2, 2)); // outside
        assertEquals(0, paint.getPixel(16, 10));
        filler.dispose();
    }

    @Test
    public void tapOnALineOrWithTheSameColourFillsNothing() {
        Pixmap paint = new Pixmap(20, 20, Pixmap.Format.RGBA8888);
        Pixmap mask = ringMask();
        FloodFiller filler = new FloodFiller();
        Color replaced = new Color();

        // The seed (5, 8) lies on the outline, so nothing is filled and false comes back.
        assertFalse(filler.fill(paint, mask, 5, 8, Color.RED, replaced));
        assertEquals(0, paint.getPixel(6, 8));

        assertTrue(filler.fill(paint, mask, 1, 1, Color.BLUE, replaced));
        // The second BLUE fill at (1, 1) finds BLUE already there, changes nothing and reports
        // false.
        assertFalse(filler.fill(paint, mask, 1, 1, Color.BLUE, replaced));
        assertEquals(0, paint.getPixel(8, 8)); // inside the ring stays untouched
    }

    @Test
    public void fillRunsToThePixmapEdgesOnlyNearlyOpaqueLinesBlockAndASeedBesideIsRefused() {
        Pixmap paint = new Pixmap(20, 20, Pixmap.Format.RGBA8888);
        Pixmap mask = new Pixmap(20, 20, Pixmap.Format.RGBA8888);
        // Blending off writes each alpha into the mask as given instead of blending it onto the
        // transparent background.
        mask.setBlending(Pixmap.Blending.None);
        mask.setColor(0, 0, 0, 0.9f); // a faint, anti-aliased line lets the fill through
        mask.drawLine(8, 0, 8, 19);
        // Alpha 0.96 blocks while 0.9 does not, so the blocking threshold lies between the two.
        mask.setColor(0, 0, 0, 0.96f);
        mask.drawLine(14, 0, 14, 19);

        FloodFiller filler = new FloodFiller();
        // From (0, 19) the fill crosses the faint line at x 8 and stops at x 14, so (13, 19) is
        // red and x 14 onward stays 0.
        assertTrue(filler.fill(paint, mask, 0, 19, Color.RED, new Color()));

        assertEquals(Color.rgba8888(Color.RED), paint.getPixel(0, 0));
        assertEquals(Color.rgba8888(Color.RED), paint.getPixel(13, 19));
        assertEquals(0, paint.getPixel(14, 0));
        assertEquals(0, paint.getPixel(19, 19));
        try {
            // x 20 is one past the last column of the 20-wide pixmap, so the seed is refused with
            // an exception.
            filler.fill(paint, mask, 20, 5, Color.BLUE, new Color()); // FillTool reports it as a tool error
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test(expected = com.badlogic.gdx.utils.GdxRuntimeException.class)
    public void onlyRgba8888PixmapsAreFilled() {
        Pixmap rgb = new Pixmap(4, 4, Pixmap.Format.RGB888);
        // The fill refuses an RGB888 pixmap with a GdxRuntimeException.
        new FloodFiller().fill(rgb, rgb, 1, 1, Color.RED, new Color());
    }
}
