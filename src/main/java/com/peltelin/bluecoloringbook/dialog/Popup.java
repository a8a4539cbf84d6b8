/*
 * Base for every dialog the DialogManager handles. It keeps its manager so that close can route
 * through it, and offers helpers that build centered ScaledLabels, padded icon buttons and
 * tappable label containers. The click helpers never run their callback directly; they attach a
 * ViewActions.pulseThen action carrying the runnable to the tapped actor.
 */
package com.peltelin.bluecoloringbook.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.peltelin.bluecoloringbook.actions.ViewActions;
import com.peltelin.bluecoloringbook.widget.ScaledLabel;
import com.peltelin.bluecoloringbook.widget.StyledImageButton;

public abstract class Popup extends WidgetGroup {
    private final DialogManager manager;

    protected Popup(DialogManager manager, Popup.PopupStyle style) {
        // Without a transform the group does not push its own matrix when drawing, so scale or
        // rotation set on the popup itself does not affect its children.
        setTransform(false);

        this.manager = manager;
    }

    /**
     * Goes through hide, which acts only when this popup is the current shown one. A pushed popup
     * stays open and needs remove or pop instead.
     */
    public void close() {
        manager.hide(this);
    }

    protected DialogManager getManager() {
        return manager;
    }

    /**
     * The manager calls this just before the fade-out starts; the base version does nothing.
     */
    protected void onHide() {
    }

    protected Label createLabel(String text, ScaledLabel.ScaledLabelStyle style) {
        ScaledLabel label = new ScaledLabel(text, style);

        label.setAlignment(Align.center);

        return label;
    }

    protected Label createLabel(String text, int alignment, ScaledLabel.ScaledLabelStyle style) {
        ScaledLabel label = new ScaledLabel(text, style);

        label.setAlignment(alignment);

        return label;
    }

    protected StyledImageButton createIconButton(StyledImageButton.StyledImageButtonStyle style) {
        StyledImageButton button = new StyledImageButton(style);

        // Gives the button 20 units of padding on each side and a 40-high image cell, and aligns
        // its content to the right.
        button.pad(0.0f, 20.0f, 0.0f, 20.0f);
        button.getImageCell().height(40.0f);
        button.right();

        return button;
    }

    protected Container<Label> wrapInContainer(Label label) {
        Container<Label> container = new Container<>(label);

        // Transform is enabled here, unlike on the popup, so scale actions on the container are
        // drawn.
        container.setTransform(true);
        container.fill(true);
        // Without this the Container default, childrenOnly, would let only the label catch taps,
        // not the whole box.
        container.setTouchable(Touchable.enabled);

        return container;
    }

    protected void addClickAction(Actor actor, final Runnable action) {
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor target = event.getListenerActor();

                animateClick(target, action);
            }
        });
    }

    protected <T extends Actor> void addContainerClickAction(Container<T> container, final Runnable action) {
        container.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor target = event.getListenerActor();

                // The listener is only ever attached to a Container, so this check holds. The
                // pulse plays on the inner actor rather than on the container.
                if (target instanceof Container<?>) {
                    Container<?> container = (Container<?>) target;
                    animateClick(container.getActor(), action);
                }
            }
        });
    }

    protected void animateClick(Actor actor, Runnable runnable) {
        // Centering the origin makes the pulse scale around the actor's middle instead of its
        // bottom-left corner.
        actor.setOrigin(Align.center);

        actor.addAction(ViewActions.pulseThen(runnable));
    }

    public static class PopupStyle {
    }
}
