package com.peltelin.gdx.support;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

/**
 * Creates framebuffers for systems that may not support the preferred pixel
 * format. See: {@link #createFrameBuffer(Pixmap.Format, Pixmap.Format, int, int, boolean)}.
 */
public final class FrameBufferFactory {
    /**
     * Creates a framebuffer in the preferred format, falling back to the other
     * format if creation fails with an {@link IllegalStateException}.
     */
    public static FrameBuffer createFrameBuffer(Pixmap.Format preferredFormat, Pixmap.Format fallbackFormat, int width, int height,
            boolean hasDepth) {
        FrameBuffer buffer;
        try {
            // FrameBuffer throws IllegalStateException when the buffer is incomplete, for example
            // with an unsupported format. Any failure of the fallback propagates to the caller.
            buffer = new FrameBuffer(preferredFormat, width, height, hasDepth);
        } catch (IllegalStateException ex) {
            // preferred format not supported; use the fallback format.
            buffer = new FrameBuffer(fallbackFormat, width, height, hasDepth);
        }
        return buffer;
    }
}
