/*
 * Keeps a byte-array copy of an RGBA8888 pixmap's pixels so they can be read and changed quickly,
 * then copies them back into the pixmap with restore. Each pixel takes four bytes in R, G, B, A
 * order, row after row.
 */
package com.peltelin.gdx.pixmap;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PixelBuffer {
    private static final String TAG = PixelBuffer.class.getSimpleName();

    private ByteBuffer buffer;
    private byte[] bytes;
    private int width;
    private int height;

    public PixelBuffer () {
    }

    public void load (Pixmap pixmap) {
        if (pixmap.getFormat() != Pixmap.Format.RGBA8888) {
            throw new GdxRuntimeException ("pixmap format must be RGBA8888");
        }
        // A duplicate has its own position and limit, so reading it does not move the pixmap's own
        // buffer position.
        this.buffer = pixmap.getPixels().duplicate();
        this.width = pixmap.getWidth();
        this.height = pixmap.getHeight();
        // The array is reused when the new pixmap has the same byte count.
        if (bytes == null || bytes.length != buffer.capacity()) {
            bytes = new byte[buffer.capacity()];
        }
        ((Buffer) buffer).position(0);
        ((Buffer) buffer).limit(buffer.capacity());
        buffer.get(bytes);
    }

    /**
     * Needs a prior load; clear sets position 0 and limit to capacity so put overwrites the whole
     * pixel buffer.
     */
    public void restore() {
        ((Buffer) buffer).clear();
        buffer.put(bytes);
        ((Buffer) buffer).position(0);
    }

    public Color getPixel(int x, int y, Color out) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("Invalid point (" + x + ", " + y + ")");
        }
        // For width 10, pixel (3, 2) starts at (2 * 10 + 3) * 4 = 92.
        int index = (y * width + x) * 4;
        return out.set( (bytes[index + 0] & 0xff) / 255f,
                        (bytes[index + 1] & 0xff) / 255f,
                        (bytes[index + 2] & 0xff) / 255f,
                        (bytes[index + 3] & 0xff) / 255f);
    }

    public int getPixelBits(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("Invalid point (" + x + ", " + y + ")");
        }
        int index = (y * width + x) * 4;
        return Color.toIntBits(
                bytes[index + 0] & 0xff,
                bytes[index + 1] & 0xff,
                bytes[index + 2] & 0xff,
                bytes[index + 3] & 0xff
        );
    }

    /**
     * Does no bounds check. toIntBits puts red in the low byte and alpha in the high byte, so the
     * shifts write R, G, B, A in order.
     */
    public void setPixel(int x, int y, Color color) {
        int value = color.toIntBits();
        int index = (y * width + x) * 4;
        bytes[index + 0] = (byte) ((value & 0x000000ff));
        bytes[index + 1] = (byte) ((value & 0x0000ff00) >>> 8);
        bytes[index + 2] = (byte) ((value & 0x00ff0000) >>> 16);
        bytes[index + 3] = (byte) ((value & 0xff000000) >>> 24);
    }


}
