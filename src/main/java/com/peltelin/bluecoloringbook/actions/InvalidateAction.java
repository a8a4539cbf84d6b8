/*
 * Invalidates its target's layout on the first act and finishes at once; the target must implement
 * Layout or the cast throws ClassCastException.
 */
package com.peltelin.bluecoloringbook.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

/**
 * InvalidateAction
 */
public class InvalidateAction extends Action {
    private boolean invalidated;

    @Override
    public boolean act(float delta) {
        if (!invalidated) {
            invalidated = true;
            ((Layout) target).invalidate();
        }
        return true;
    }

    @Override
    public void restart() {
        invalidated = false;
    }
}
