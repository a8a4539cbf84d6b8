/*
 * Makes two color targets act as one by passing each color change and each input or gesture
 * callback to both, first then second. Return values from the wrapped targets are ignored and
 * every callback returns false, so the event is never marked as handled. Any state the two share
 * comes from the wrapped targets, not from this class.
 */
package com.peltelin.gdx.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.peltelin.gdx.support.ColorTarget;
import com.peltelin.gdx.support.PageCache;

public class CompositeTool extends ColorTarget {
    /**
     * Always receives each event before second does.
     */
    private final ColorTarget first;
    private final ColorTarget second;

    public CompositeTool(PageCache cache, ColorTarget first, ColorTarget second) {
        super(cache);
        this.first = first;
        this.second = second;
    }

    /**
     * Both targets receive the same Color instance, so each must copy it if it keeps the value.
     */
    @Override public void setColor(Color value) {
        first.setColor(value);
        second.setColor(value);
    }

    /**
     * Whether either target handled the key makes no difference to the result.
     */
    @Override public boolean keyDown(int keycode) {
        first.keyDown(keycode);
        second.keyDown(keycode);
        return false;
    }

    @Override public boolean keyUp(int keycode) {
        first.keyUp(keycode);
        second.keyUp(keycode);
        return false;
    }

    @Override public boolean keyTyped(char character) {
        first.keyTyped(character);
        second.keyTyped(character);
        return false;
    }

    /**
     * The int overloads take screen-pixel coordinates; the float overloads further down carry
     * gesture coordinates.
     */
    @Override public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        first.touchDown(screenX, screenY, pointer, button);
        second.touchDown(screenX, screenY, pointer, button);
        return false;
    }

    @Override public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        first.touchUp(screenX, screenY, pointer, button);
        second.touchUp(screenX, screenY, pointer, button);
        return false;
    }

    @Override public boolean touchDragged(int screenX, int screenY, int pointer) {
        first.touchDragged(screenX, screenY, pointer);
        second.touchDragged(screenX, screenY, pointer);
        return false;
    }

    @Override public boolean mouseMoved(int screenX, int screenY) {
        first.mouseMoved(screenX, screenY);
        second.mouseMoved(screenX, screenY);
        return false;
    }

    /**
     * A positive amount is passed unchanged to both targets; neither can stop the other from
     * scrolling.
     */
    @Override public boolean scrolled(int amount) {
        first.scrolled(amount);
        second.scrolled(amount);
        return false;
    }

    /**
     * Gesture-level touch, separate from the screen-level touchDown above; a target may react to
     * either or both.
     */
    @Override public boolean touchDown(float x, float y, int pointer, int button) {
        first.touchDown(x, y, pointer, button);
        second.touchDown(x, y, pointer, button);
        return false;
    }

    /**
     * With a picker and a filler combined, both act on the same tap in this order.
     */
    @Override public boolean tap(float x, float y, int count, int button) {
        first.tap(x, y, count, button);
        second.tap(x, y, count, button);
        return false;
    }

    @Override public boolean longPress(float x, float y) {
        first.longPress(x, y);
        second.longPress(x, y);
        return false;
    }

    @Override public boolean fling(float velocityX, float velocityY, int button) {
        first.fling(velocityX, velocityY, button);
        second.fling(velocityX, velocityY, button);
        return false;
    }

    /**
     * Both targets get the same deltas; any scaling is left to each target.
     */
    @Override public boolean pan(float x, float y, float deltaX, float deltaY) {
        first.pan(x, y, deltaX, deltaY);
        second.pan(x, y, deltaX, deltaY);
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        first.panStop(x, y, pointer, button);
        second.panStop(x, y, pointer, button);
        return false;
    }

    @Override public boolean zoom(float initialDistance, float distance) {
        first.zoom(initialDistance, distance);
        second.zoom(initialDistance, distance);
        return false;
    }

    /**
     * The same four vectors go to both targets, so neither may change them without the other
     * seeing it.
     */
    @Override public boolean pinch (Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        first.pinch(initialPointer1, initialPointer2, pointer1, pointer2);
        second.pinch(initialPointer1, initialPointer2, pointer1, pointer2);
        return false;
    }
}
