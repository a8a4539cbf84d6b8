package com.peltelin.gdx.support;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

/**
 * A tool working on a PageCache. It receives the raw input and the gestures on the page; every
 * handler does nothing and returns false unless a tool overrides it.
 */
public abstract class ColorTarget implements InputProcessor, GestureDetector.GestureListener, Disposable {
    private final PageCache cache;

    public ColorTarget(PageCache cache) {
        this.cache = cache;
    }

    public PageCache getCache() {
        return cache;
    }

    /**
     * The painted layer, which tools fill and pick colours from.
     */
    protected Pixmap getOverlayPixmap() {
        return cache.overlayPixmap;
    }

    /**
     * The line art, whose opaque pixels bound a fill.
     */
    protected Pixmap getSourcePixmap() {
        return cache.sourcePixmap;
    }

    /**
     * A dirty page is composed and rendered again on its next act.
     */
    protected void setDirty(boolean dirty) {
        cache.dirty = dirty;
    }

    protected void notifyError(RuntimeException error) {
        cache.notifyError(this, error);
    }

    public void setColor(Color color) {
    }

    @Override public void dispose() {
    }

    @Override public boolean keyDown(int keycode) {
        return false;
    }

    @Override public boolean keyUp(int keycode) {
        return false;
    }

    @Override public boolean keyTyped(char character) {
        return false;
    }

    @Override public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Scroll steps arrive as whole steps of the vertical amount.
     */
    @Override public boolean scrolled(float amountX, float amountY) {
        return scrolled((int) amountY);
    }

    public boolean scrolled(int amount) {
        return false;
    }

    @Override public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override public boolean longPress(float x, float y) {
        return false;
    }

    @Override public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override public void pinchStop() {
    }
}
