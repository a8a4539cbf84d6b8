/*
 * Relays touchDown, tap, zoom, pan and pinch from a GestureDetector to the object the PageCache
 * returns from getColorTarget(), with arguments unchanged. Each of the five overrides returns
 * false, so the detector is told the gesture was not handled; gestures not overridden keep
 * GestureAdapter's default behavior.
 */
package com.peltelin.gdx.input;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.peltelin.gdx.support.PageCache;

/**
 * Gesture listener that forwards events to a PageCache's color target.
 */
public class GestureForwarder extends GestureDetector.GestureAdapter  {
    private static final String TAG = GestureForwarder.class.getSimpleName();
    private final PageCache handler;

    public GestureForwarder(PageCache handler) {
        super();
        this.handler = handler;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // The target is fetched again on every event, so if the PageCache swaps its color target,
        // later gestures go to the new one.
        handler.getColorTarget().touchDown(x, y, pointer, button);
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        handler.getColorTarget().tap(x, y, count, button);
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        handler.getColorTarget().zoom(initialDistance, distance);
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        handler.getColorTarget().pan(x, y, deltaX, deltaY);
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
                         Vector2 pointer1, Vector2 pointer2) {
        handler.getColorTarget().pinch(initialPointer1, initialPointer2, pointer1, pointer2);
        return false;
    }
}
