/*
 * Passes each key, touch, mouse and scroll event on to whatever colour target the page cache holds
 * at that moment. The target is looked up on every event, so a tool switched in the cache gets the
 * next event at once, and the target's own return value is ignored.
 */
package com.peltelin.gdx.input;

import com.badlogic.gdx.InputProcessor;
import com.peltelin.gdx.support.PageCache;

/**
 * Input processor that forwards raw input events to a PageCache's color target, as
 * GestureForwarder does for gestures. No event is consumed.
 */
public class CanvasTouchListener implements InputProcessor {
    /**
     * The cache must hold a colour target before input arrives, since each event calls into it.
     */
    private final PageCache handler;

    public CanvasTouchListener(PageCache handler) {
        this.handler = handler;
    }

    @Override
    public boolean keyDown(int keycode) {
        handler.getColorTarget().keyDown(keycode);
        // Returning false leaves the event unhandled for any later processor.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        handler.getColorTarget().keyUp(keycode);
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        handler.getColorTarget().keyTyped(character);
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        handler.getColorTarget().touchDown(screenX, screenY, pointer, button);
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        handler.getColorTarget().touchUp(screenX, screenY, pointer, button);
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        handler.getColorTarget().touchDragged(screenX, screenY, pointer);
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        handler.getColorTarget().mouseMoved(screenX, screenY);
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Both amounts go through; ColorTarget's default turns them into whole steps of amountY,
        // so 1.7 becomes 1 and 0.4 becomes 0.
        handler.getColorTarget().scrolled(amountX, amountY);
        return false;
    }
}
