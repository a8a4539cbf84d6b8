/*
 * Replaces one actor with another inside a WidgetGroup target on the first act. The new actor
 * keeps the old actor's place in the child order, and the action finishes at once.
 */
package com.peltelin.bluecoloringbook.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

/**
 * SwapActorAction
 */
public class SwapActorAction extends Action {
    private Actor oldActor;

    private Actor newActor;

    private boolean started;

    public void setActors(Actor oldActor, Actor newActor) {
        this.oldActor = oldActor;
        this.newActor = newActor;
    }

    @Override
    public void reset() {
        super.reset();

        this.oldActor = null;
        this.newActor = null;

    }

    @Override
    public boolean act(float delta) {
        if (!started) {
            started = true;
            // The target must be a WidgetGroup; any other Actor type makes this cast throw
            // ClassCastException.
            WidgetGroup target = (WidgetGroup) this.target;
            target.addActor(newActor);
            // Adding first puts newActor at the end; the swap moves it into oldActor's slot, so
            // removing oldActor leaves the rest in order. Example: [a, old, b] becomes [a, old, b,
            // new], then [a, new, b, old], then [a, new, b].
            target.swapActor(newActor, oldActor);
            target.removeActor(oldActor);
        }
        return true;
    }

    @Override
    public void restart() {
        started = false;
    }
}
