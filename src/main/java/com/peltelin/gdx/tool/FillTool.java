/*
 * On a single tap, converts the screen point to stage and then pixel coordinates and flood-fills
 * the overlay pixmap from there with the current color, using the source pixmap as the wall mask.
 * Subclasses learn about each fill that changed pixels through the onFilled hook.
 */
package com.peltelin.gdx.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.peltelin.gdx.pixmap.FloodFiller;
import com.peltelin.gdx.support.ColorTarget;
import com.peltelin.gdx.support.PageCache;

public class FillTool extends ColorTarget {
    private static final String TAG = FillTool.class.getSimpleName();

    private final Stage stage;

    private final FloodFiller filler;
    private final Color color;
    /**
     * Receives the seed's color before each fill; its contents change with every fill.
     */
    private final Color replacedColor;
    private final Vector2 touchPoint;

    public FillTool(PageCache cache) {
        super(cache);

        this.filler = new FloodFiller();
        this.stage = cache.getStage();
        this.color = new Color();
        this.replacedColor = new Color();
        this.touchPoint = new Vector2();
    }

    /**
     * Coordinates are truncated toward zero, so 12.7 becomes 12 and -0.5 becomes 0. setDirty(true)
     * runs even when nothing was filled. An out-of-range point or a pixmap that is not RGBA8888 is
     * passed to notifyError instead of being thrown.
     */
    public void fill(float x, float y, Color color) {
        try {
            // FloodFiller writes the seed pixel's prior color into replacedColor, so onFilled gets
            // both the new color and the color it replaced.
            if (filler.fill(getOverlayPixmap(), getSourcePixmap(), (int) x, (int) y, color, replacedColor)) {
                onFilled(x, y, color, replacedColor);
            }
            setDirty(true);
        } catch (IllegalArgumentException | GdxRuntimeException error) {
            notifyError(error);
        }
    }

    public void fillAt(float x, float y) {
        fill(x, y, color);
    }

    /**
     * Runs only when a fill changed pixels; replacedColor is a shared instance, so copy it before
     * keeping it.
     */
    protected void onFilled(float x, float y, Color color, Color replacedColor) {
        // optional
    }

    /**
     * Copies the value, so the caller may keep changing its own Color.
     */
    @Override public void setColor(Color value) {
        color.set(value);
    }

    @Override public boolean tap(float x, float y, int tapCount, int button) {
        if (tapCount == 1) {
            PageCache cache = getCache();
            touchPoint.set(x, y);
            stage.screenToStageCoordinates(touchPoint);
            cache.stageToPixel(touchPoint, true);
            fillAt(touchPoint.x, touchPoint.y);
        }
        return false;
    }

    /**
     * Returns queued points held by the filler to the pool.
     */
    @Override public void dispose() {
        filler.dispose();
    }
}
