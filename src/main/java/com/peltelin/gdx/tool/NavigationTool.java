/*
 * Moves and zooms the page view: a touch starts a pinch in the cache, pinches and pans are passed
 * on to it, and scroll steps become zoom steps.
 */
package com.peltelin.gdx.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.peltelin.gdx.support.ColorTarget;
import com.peltelin.gdx.support.PageCache;

public class NavigationTool extends ColorTarget {
    private static final String TAG = NavigationTool.class.getSimpleName();

    private final Stage stage;

    private final Vector2 delta;

    public NavigationTool(PageCache cache) {
        super(cache);

        this.stage = cache.getStage();
        this.delta = new Vector2();
    }

    /**
     * Starts the pinch in the cache, so the pinch that follows is measured from this touch.
     */
    @Override public boolean touchDown(float x, float y, int pointer, int button) {
        getCache().beginPinch();
        return false;
    }

    @Override public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        getCache().pinch(initialPointer1, initialPointer2, pointer1, pointer2);
        return false;
    }

    /**
     * Converts screen-pixel deltas to stage units. With a stage 480 wide on a 960-pixel screen the
     * scale is 0.5, so a 10-pixel drag pans 5 units; y is negated because screen y grows downward
     * while stage y grows upward.
     */
    @Override public boolean pan(float x, float y, float deltaX, float deltaY) {
        delta.set(deltaX, deltaY);
        float scaleX = stage.getWidth() / Gdx.graphics.getWidth();
        float scaleY = stage.getHeight() / Gdx.graphics.getHeight();
        delta.scl(scaleX, -scaleY);
        getCache().panBy(delta.x, delta.y);
        return false;
    }

    /**
     * One scroll step of +1 zooms by -0.1, and -1 zooms by +0.1.
     */
    @Override public boolean scrolled(int amount) {
        getCache().zoomBy(-amount * 0.1f);
        return false;
    }


}
