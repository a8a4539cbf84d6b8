/*
 * A single tap picks a color: the screen point is turned into stage and then pixel coordinates,
 * the overlay pixmap's pixel there becomes the cache's color, and a listener is told. A pixel that
 * the source pixmap marks at or above 0.95 yields black instead.
 */
package com.peltelin.gdx.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.peltelin.gdx.pixmap2.PixmapUtils;
import com.peltelin.gdx.support.ColorTarget;
import com.peltelin.gdx.support.PageCache;

public class ColorPicker extends ColorTarget {
    private static final String TAG = ColorPicker.class.getSimpleName();

    private final static Color BLACK_COLOR = Color.BLACK;

    private ColorListener listener;

    private final Stage stage;

    /**
     * Reused for every tap so no objects are created per event.
     */
    private final Vector2 point;
    private final Color color;

    public interface ColorListener {
        void onColorChanged(Color color);
    }

    public ColorPicker(PageCache cache) {
        super(cache);
        this.stage = cache.getStage();
        this.point = new Vector2();
        this.color = new Color();
    }

    public void setListener(ColorListener listener) {
        this.listener = listener;
    }

    @Override public boolean tap(float x, float y, int tapCount, int button) {
        if (tapCount == 1) {
            PageCache cache = getCache();
            point.set(x, y);
            stage.screenToStageCoordinates(point);
            cache.stageToPixel(point, true);
            // Same 0.95 wall threshold that FloodFiller uses, so wall pixels always give black.
            boolean isBlocked = PixmapUtils.getNormalizedPixelByte(
                    getSourcePixmap(), (int) point.x, (int) point.y) >= 0.95f;
            if (isBlocked) {
                color.set(BLACK_COLOR);
            } else {
                // Pixmap.getPixel returns an RGBA8888 int, which Color.set(int) reads in that same
                // layout.
                int bits = getOverlayPixmap().getPixel((int) point.x, (int) point.y);
                color.set(bits);
            }
            cache.setColor(color);
            if (listener != null) {
                // The listener gets the cache's color object, not the local one.
                listener.onColorChanged(cache.getColor());
            }
        }
        // Returning false lets other processors see the tap as well.
        return false;
    }
}
