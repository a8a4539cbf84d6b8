/*
 * Shrinks a texture to a square pixmap: it draws the texture into one of two square framebuffers
 * of the constructor's size, then halves it back and forth between them with linear filtering, so
 * each pass blends neighbouring texels. A final pass hits the exact target size when halving would
 * undershoot, and the pixels are read back from the last buffer drawn. Every draw uses the
 * caller's batch, whose projection is left set to the buffer size.
 */
package com.peltelin.gdx.support;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Disposable;

import com.peltelin.gdx.pixmap2.ScreenCapture;

/**
 * Downscales a texture by repeatedly halving it between two square
 * framebuffers and reads the result back as a square {@link Pixmap}.
 */
public class TextureDownscaler implements Disposable {
    private final Batch batch;
    private final int size;
    private final FrameBuffer bufferA;
    private final FrameBuffer bufferB;

    /**
     * Both buffers are maxSize square, so every source passed to downscale is stretched to that
     * square.
     */
    public TextureDownscaler(Format preferredFormat, Format fallbackFormat, int maxSize,
            Batch batch) {
        this.batch = batch;
        this.size = maxSize;
        this.bufferA = FrameBufferFactory.createFrameBuffer(preferredFormat, fallbackFormat, maxSize, maxSize, false);
        this.bufferB = FrameBufferFactory.createFrameBuffer(preferredFormat, fallbackFormat, maxSize, maxSize, false);
    }

    /**
     * Trace for size 1024 and desiredSize 300: the texture fills A at 1024 and A is halved into B
     * at 512. The next halving would give 256, below 300, so B is drawn into A at exactly 300 and
     * read back. For 256 it halves twice and reads the 256 square directly.
     */
    public Pixmap downscale(Texture source, int desiredSize) {
        if (desiredSize > size) {
            throw new IllegalArgumentException("target size " + desiredSize
                    + "cannot be larger than source size " + size);
        }
        Texture.TextureFilter oldMin = source.getMinFilter();
        Texture.TextureFilter oldMag = source.getMagFilter();
        // The caller's filters are saved first and restored before returning.
        source.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        batch.getProjectionMatrix().setToOrtho2D(0, 0, size, size);
        int n = size;
        int m = 0;
        FrameBuffer buffer = bufferA;
        FrameBuffer dest = bufferB;
        drawTextureTo(buffer, source);
        while (true) {
            int next = n / 2;
            if (next >= desiredSize) {
                drawBufferTo(buffer, n, dest, next);
                n = next;
                FrameBuffer tmp = dest;
                dest = buffer;
                buffer = tmp;
            } else {
                if (n > desiredSize) {
                    drawBufferTo(buffer, n, dest, desiredSize);
                    m = desiredSize;
                } else {
                    // Already exactly desiredSize, so the last filled buffer is read as is.
                    dest = buffer;
                    m = n;
                }
                dest.begin();
                // Only the m-by-m corner at the origin holds the image; the rest of the buffer
                // stays cleared.
                Pixmap pixmap = ScreenCapture.captureRegion(0, 0, m, m, false);
                dest.end();
                source.setFilter(oldMin, oldMag);
                return pixmap;
            }
        }
    }

    /**
     * Stretches the whole texture over the whole buffer, so a non-square texture loses its aspect
     * ratio.
     */
    private void drawTextureTo(FrameBuffer buffer, Texture texture) {
        int w = texture.getWidth();
        int h = texture.getHeight();
        int fw = buffer.getWidth();
        int fh = buffer.getHeight();
        buffer.begin();
        Gdx.gl.glClearColor(1f, 1f, 1f, 0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.getProjectionMatrix().setToOrtho2D(0, 0, fw, fh);
        batch.begin();
        batch.draw(texture, 0, 0, fw, fh, 0, 0, w, h,
                false, true);
        batch.end();
        buffer.end();
    }

    /**
     * Samples only the sourceSize square written by the previous pass and relies on the projection
     * set by downscale; the clear leaves the rest of dest transparent white.
     */
    private void drawBufferTo(FrameBuffer source, int sourceSize, FrameBuffer dest, int destSize) {
        dest.begin();
        Gdx.gl.glClearColor(1f, 1f, 1f, 0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        batch.draw(source.getColorBufferTexture(), 0, 0, destSize, destSize, 0, 0, sourceSize, sourceSize,
                false, true);
        batch.end();
        dest.end();
    }

    @Override
    public void dispose() {
        bufferA.dispose();
        bufferB.dispose();
    }
}
