/*
 * Adds undo to the fill tool: each fill records its seed point and the color it replaced, and undo
 * refills the newest recorded point with that color. Records come from a pool and go back to it
 * when they are undone or the tool is disposed.
 */
package com.peltelin.gdx.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.peltelin.gdx.support.PageCache;

public class HistoryTool extends FillTool {
    private static final String TAG = HistoryTool.class.getSimpleName();

    private final Pool<Stamp> stampPool;
    private final Array<Stamp> stamps;

    /**
     * Set only while undo runs its own fill, so that fill is not recorded as a new step.
     */
    private boolean replaying;

    /**
     * Stores only red, green and blue of the replaced color.
     */
    private static class Stamp implements Pool.Poolable {
        float x;
        float y;
        float red;
        float green;
        float blue;

        void set(float x, float y, Color color) {
            this.x = x;
            this.y = y;
            this.red = color.r;
            this.green = color.g;
            this.blue = color.b;
        }

        /**
         * Alpha is forced to 1, so undo always fills with an opaque color.
         */
        void applyTo(Color color) {
            color.r = red;
            color.g = green;
            color.b = blue;
            color.a = 1.0f;
        }

        @Override public void reset() {
            this.x = 0;
            this.y = 0;
            this.red = 0;
            this.green = 0;
            this.blue = 0;
        }
    }

    private Color replayColor;

    public HistoryTool(PageCache cache) {
        super(cache);

        this.stampPool = Pools.get(Stamp.class);
        this.stamps = new Array<>();
        this.replayColor = new Color();
    }

    /**
     * Example: filling a white area red at (10, 20) stores (10, 20, white); undo then fills the
     * red area at (10, 20) with white. On an empty history, pop throws IllegalStateException,
     * which is logged and leaves the tool unchanged.
     */
    public void undo() {
        try {
            Stamp stamp = stamps.pop();
            replaying = true;
            stamp.applyTo(replayColor);
            fill(stamp.x, stamp.y, replayColor);
            stampPool.free(stamp);
            replaying = false;
        } catch (IllegalStateException error) {
            Gdx.app.error(TAG, "error: " + error.getMessage());
        }
    }

    public int getStampCount() {
        return stamps.size;
    }

    @Override public void dispose() {
        super.dispose();
        // Puts every recorded stamp back into the pool.
        Pools.freeAll(stamps);
    }

    @Override protected void onFilled(float x, float y, Color color, Color replacedColor) {
        if (!replaying) {
            Stamp stamp = stampPool.obtain();
            stamp.set(x, y, replacedColor);
            stamps.add(stamp);
        }
    }
}
