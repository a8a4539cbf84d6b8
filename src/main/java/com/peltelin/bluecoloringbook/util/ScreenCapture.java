/*
 * Reads a rectangle of the current framebuffer into a new RGBA8888 Pixmap, optionally reversing
 * its row order, for saving or sharing screen contents.
 */
package com.peltelin.bluecoloringbook.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ScreenCapture {

    public static Pixmap capture(int x, int y, int w, int h, boolean flip) {
        // Pack alignment 1 keeps glReadPixels rows tightly packed, so each row is exactly w * 4
        // bytes in the pixmap buffer.
        Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT,1);
        Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        ByteBuffer pixels = pixmap.getPixels();
        Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);
        // GL returns rows bottom-up, so flipping copies them in reverse order through a temporary
        // array to get top-down order.
        if(flip) {
            byte[] data = new byte[w * h * 4];
            int rowsize = w * 4;
            for(int i = 0 ; i < h ; i++) {
                ((Buffer) pixels).position((h - i - 1) * rowsize);
                pixels.get(data, i * rowsize, rowsize);
            }
            ((Buffer) pixels).clear();
            pixels.put(data);
        }
        ((Buffer) pixels).clear();
        return pixmap;
    }
}
