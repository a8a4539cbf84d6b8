package com.peltelin.gdx.pixmap2;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Helper methods for Pixmaps.
 */
public final class PixmapUtils {
    /**
     * Returns the lowest byte of the pixel value at (x, y), normalized to [0.0, 1.0].
     * No bounds checking is performed.
     *
     * @param pixmap the Pixmap to try to access
     * @param x the x coordinate
     * @param y the y coordinate
     */
    public static float getNormalizedPixelByte(Pixmap pixmap, int x, int y) {
        // getPixel returns RGBA8888, so the lowest byte is alpha. Example: a low byte of 0x80
        // gives 128 / 255 ≈ 0.502.
        return (pixmap.getPixel(x, y) & 0xFF) / 255f;
    }

    /**
     * Static helper that checks whether the given Pixmap returns the buffer or throws an exception when
     * trying to call Pixmap.getPixels().
     *
     * @param pixmap the Pixmap to check for
     * @return true if Pixmap.getPixels() throws, false otherwise
     */
    public static boolean hasNoPixelAccess(Pixmap pixmap) {
        // True only when getPixels() throws GdxRuntimeException; any other exception propagates to
        // the caller.
        boolean noPixelAccess = false;
        try {
            pixmap.getPixels();
        } catch (GdxRuntimeException e) {
            noPixelAccess = true;
        }

        return noPixelAccess;
    }
}
