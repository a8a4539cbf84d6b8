/*
 * A floating menu whose main button is kept as the last child, with every other button inserted in
 * front of it. Clicking the main button toggles between two states. When expanded, the other
 * buttons animate into a column above the main button; when collapsed, they gather on its centre.
 * The expanded flag guards expand and collapse, so repeated calls do nothing.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.peltelin.bluecoloringbook.actions.ViewActions;

import java.util.NoSuchElementException;

public abstract class SideMenu extends WidgetGroup {

    private static final String TAG = SideMenu.class.getSimpleName();

    protected final SideMenuButton mainButton;
    protected boolean expanded;

    protected ExpandListener listener;

    protected SideMenu(final SideMenuButton mainButton) {
        super();
        setTransform(false);

        this.mainButton = mainButton;
        this.addActor(this.mainButton);
        this.mainButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                toggle(true);
            }
        });
    }

    public void addButton(SideMenuButton button) {
        // Inserting at index 0 keeps mainButton last, which the loops in expand, collapse and
        // layout rely on. The newest button ends up at the top of the expanded column.
        this.addActorAt(0, button);
    }

    /**
     * The search runs in child order and includes the main button, so with duplicate types the
     * most recently added button wins; no match throws NoSuchElementException.
     */
    public SideMenuButton findButton(SideMenuButtonType type) {
        for (Actor actor : getChildren()) {
            if (actor instanceof SideMenuButton) {
                SideMenuButton button = (SideMenuButton) actor;
                if ( button.getType() == type) {
                    return button;
                }
            }
        }
        throw new NoSuchElementException(type + " button not found");
    }

    public void setListener(ExpandListener listener) {
        this.listener = listener;
    }

    public void expand(boolean animated) {
        if (!expanded) {
            if (this.listener != null) {
                // The listener hears only expansions, and it is called before any movement is
                // queued.
                listener.onExpand(this);
            }
            final Array<Actor> children = getChildren();
            // stack the buttons above the main button
            ParallelAction miniActions = Actions.parallel();
            // centerX holds the main button's centre x and baseY the y of its top edge.
            float centerX = this.mainButton.getX(Align.center);
            float baseY = this.mainButton.getY(Align.top);
            float spacing = computeSpacing(children.size - 1);
            baseY += spacing;
            // Each step adds the 56-unit button height to the spacing. With three extra buttons
            // and spacing 25, their bottoms land 25, 106 and 187 above the main button's top.
            float jumpDistance = 56 + spacing;
            float duration = 0.75f;
            // With zero duration the moves are still queued as actions, so they take effect on the
            // group's next act.
            if (!animated) {
                duration = 0f;
            }
            // i walks from the button nearest the main button, at index size - 2, down to index 0,
            // while m counts the column slot upward from the bottom.
            for (int i = children.size - 2, m = 0; i >= 0; i--, m++) {
                miniActions.addAction(
                        ViewActions.moveToAlignedWithInterpolation(children.get(i),
                                centerX,
                                baseY + m * jumpDistance,
                                Align.bottom,
                                duration,
                                Interpolation.pow4Out));
            }
            // clearActions drops a half-run expand or collapse so that only the new motion drives
            // the buttons.
            clearActions();
            addAction(miniActions);
            expanded = true;
        }

    }

    public void collapse(boolean animated) {
        if (expanded) {
            final Array<Actor> children = getChildren();
            ParallelAction attracters = Actions.parallel();
            float centerX = this.mainButton.getX(Align.center);
            // Every extra button moves so that its centre meets the main button's centre.
            float centerY = this.mainButton.getY(Align.center);

            float duration = 0.75f;
            if (!animated) {
                duration = 0f;
            }
            for (int i = children.size - 2; i >= 0; i--) {
                attracters.addAction(
                        ViewActions.moveToAlignedWithInterpolation(children.get(i),
                                centerX,
                                centerY,
                                Align.center,
                                duration,
                                Interpolation.pow4Out));
            }
            clearActions();
            addAction(attracters);
            expanded = false;
        }
    }

    public void collapseAnimated() {
        collapse(true);
    }

    public void toggle(boolean animated) {
        if (expanded) {
            collapse(animated);
        } else {
            expand(animated);
        }
    }

    /**
     * Up to four buttons use a fixed gap of 25. Above four, the parent's height, minus 50 of
     * padding at each end and the button heights, is split evenly: a parent 800 high with 6
     * buttons gives (800 - 100 - 336) / 6 ≈ 60.7. In that case the group must have a parent.
     */
    protected float computeSpacing(int buttons) {
        final float paddingHeight = 50;
        final float spacing;
        if (buttons <= 4) {
            spacing = 25;
        } else {
            spacing = (getParent().getHeight() - paddingHeight * 2
                    - 56 * buttons) / buttons;
        }
        return spacing;
    }


    @Override
    public float getPrefWidth() {
        return 100;
    }

    @Override
    public float getPrefHeight() {
        return 100;
    }

    @Override
    public void layout() {
        super.layout();
        final float w = this.getWidth();
        final float h = this.getHeight();
        final float centerHorizontal = w / 2f;
        final float centerVertical = h / 2f;
        final Array<Actor> children = getChildren();
        mainButton.setSize(100, 100);
        mainButton.setPosition(0, 0);
        mainButton.validate();
        // Every child except the last one, the main button, becomes 56 by 56 and is centred in the
        // group.
        for (int i = 0; i < children.size - 1; i++) {
            Actor actor = children.get(i);
            actor.setSize(56, 56);
            actor.setPosition(centerHorizontal, centerVertical, Align.center);
            if (actor instanceof Layout) {
                ((Layout) actor).validate();
            }
        }
    }

    public interface ExpandListener {
        void onExpand(SideMenu sideMenu);
    }
}
