/*
 * Static helpers for scene2d actors: a click handler on a Container that plays a
 * ViewActions.pulseThen action on the container's child, which is handed the given Runnable, plus
 * lookups and positioning relative to a parent or to another actor.
 */
package com.peltelin.bluecoloringbook.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.peltelin.bluecoloringbook.actions.ViewActions;

public final class ActorUtils {

    public static <T extends Actor> void addClickAction(Container<T> widget, final Runnable runnable) {
        widget.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The listener actor is the Container the listener was added to, so the action
                // goes on its wrapped child.
                Actor target = event.getListenerActor();
                if(target instanceof Container) {
                    Container container = (Container)target;
                    Actor child = container.getActor();
                    child.addAction(ViewActions.pulseThen(runnable));
                }
            }
        });
    }

    /**
     * Compares by identity and returns -1 when the actor has no parent or is not among its
     * children.
     */
    public static int indexInParent(Actor actor) {
        Group parent = actor.getParent();
        if(parent != null) {
            Array<Actor> siblings = parent.getChildren();
            final int len = siblings.size;
            for(int i = 0 ; i < len ; i++)
                if(siblings.get(i) == actor)
                    return i;
        }
        return -1;
    }

    /**
     * x and y are offsets from the parent edge named by the alignment; a centered axis ignores the
     * given value. With a parent width of 700, Align.right and x = 20, the right edge ends up at
     * 680. The parent is read only when the alignment lacks left or bottom.
     */
    public static void setAlignedPosition(Actor actor, float x, float y, int alignment) {
        Group parent = actor.getParent();
        if((alignment & Align.left) != Align.left) {
            if((alignment & Align.right) == Align.right) {
                x = parent.getWidth() - x;
            } else  { // centered
                x = parent.getWidth() / 2;
            }
        }
        if ((alignment & Align.bottom) != Align.bottom) {
            if ((alignment & Align.top) == Align.top) {
                y = parent.getHeight() - y;
            } else { // centered
                y = parent.getHeight() / 2;
            }
        }
        actor.setPosition(x, y, alignment);
    }

    /**
     * Places a's alignment point on b's, shifted by dx and dy. Both coordinates are in each
     * actor's parent space, so the two line up only when a and b share a parent.
     */
    public static void alignToActor(Actor a, Actor b, float dx, float dy, int align) {
        float ox = b.getX(align) + dx;
        float oy = b.getY(align) + dy;
        a.setPosition(ox, oy, align);
    }

}
