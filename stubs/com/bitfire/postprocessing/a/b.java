// Stand-in for the post-processing library's ping-pong buffer: two frame buffers that filters write in turn.
package com.bitfire.postprocessing.a;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

public class b {
    private final FrameBuffer[] buffers = new FrameBuffer[2];
    /** Index of the buffer g() hands out; it also holds the latest result once written. */
    private int current = 1;

    /**
     * @throws IllegalStateException when libGDX can't make a frame buffer of this format
     */
    public b(int width, int height, Pixmap.Format format, boolean hasDepth) {
        try {
            buffers[0] = new FrameBuffer(format, width, height, hasDepth);
            buffers[1] = new FrameBuffer(format, width, height, hasDepth);
        } catch (RuntimeException ex) {
            a();
            throw new IllegalStateException("Can't make a " + format + " frame buffer: " + ex.getMessage(), ex);
        }
    }

    /** Starts a run: the next d() makes the first buffer the output. */
    public void c() {
        current = 1;
    }

    /** Swaps: returns the texture written last and makes the other buffer the output. */
    public Texture d() {
        Texture written = buffers[current].getColorBufferTexture();
        current = 1 - current;
        return written;
    }

    /** The frame buffer to write now (after e(), the one holding the result). */
    public FrameBuffer g() {
        return buffers[current];
    }

    /** The latest result. */
    public Texture f() {
        return buffers[current].getColorBufferTexture();
    }

    /** Ends a run. Each pass binds and unbinds its own output, so only the result is left to read. */
    public void e() {
    }

    /** Disposes both frame buffers. */
    public void a() {
        for (int i = 0; i < buffers.length; i++) {
            if (buffers[i] != null) {
                buffers[i].dispose();
                buffers[i] = null;
            }
        }
    }
}
