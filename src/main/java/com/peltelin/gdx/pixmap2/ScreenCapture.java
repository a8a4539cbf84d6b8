/*
 * Copies a rectangle of the current GL read framebuffer into a new RGBA8888 Pixmap, optionally
 * reversing row order, since glReadPixels fills the buffer starting from the bottom row.
 */
package com.peltelin.gdx.pixmap2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Helper class for capturing the screen to a Pixmap.
 */
public final class ScreenCapture {

    /** Captures the given rectangular region to a Pixmap, optionally flipping its rows vertically. **/
    public static Pixmap captureRegion(int x, int y, int width, int height, boolean flip) {
        // Alignment 1 keeps each row exactly width * 4 bytes, the stride that the Pixmap buffer
        // and the flip loop both assume.
        Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);

        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        ByteBuffer pixels = pixmap.getPixels();
        Gdx.gl.glReadPixels(x, y, width, height, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);

        if(flip) {
            int numBytes = width * height * 4;
            byte lines[] = new byte[numBytes];
            int numBytesPerLine = width * 4;
            // Row i of the copy comes from row height - 1 - i: for height 3, source rows 2, 1, 0
            // fill slots 0, 1, 2.
            for (int i = 0; i < height; i++) {
                ((Buffer) pixels).position((height - i - 1) * numBytesPerLine);
                pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
            }
            ((Buffer) pixels).clear();
            pixels.put(lines);
        }
        ((Buffer) pixels).clear();

        return pixmap;
    }
}
