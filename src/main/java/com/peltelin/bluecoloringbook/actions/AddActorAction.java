/*
 * Adds its target actor to a group on the first act call and reports itself finished at once. It
 * either appends the actor or inserts it at a chosen index. The group and index are set before the
 * action runs, for example through ViewActions.addToGroup.
 */
package com.peltelin.bluecoloringbook.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * AddActorAction
 */
public class AddActorAction extends Action {
    private Group group;

    private boolean started;

    /**
     * A negative value means append at the end; reset puts this default back.
     */
    private int index = -1;

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void reset() {
        super.reset();

        this.index = -1;
    }

    @Override
    public boolean act(float delta) {
        if (!started) {
            started = true;
            if (index < 0) {
                group.addActor(target);
            } else {
                group.addActorAt(index, target);
            }
        }
        return true;
    }

    @Override
    public void restart() {
        started = false;
    }
}
