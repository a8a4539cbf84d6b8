/*
 * Opens and closes popups on one Stage. create adds each popup to the stage and fades it in over
 * 0.2 s; dismiss calls onHide, then fades the popup out over 0.2 s and removes it. The current
 * slot holds at most one popup, while the stack keeps pushed popups in push order. back closes the
 * newest stacked popup first and the current one only after that.
 */
package com.peltelin.bluecoloringbook.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

/**
 * Keeps two separate slots: one current popup (show/hide) and a stack of popups (push/pop).
 */
public abstract class DialogManager {
    private final Stage stage;
    private final Array<Popup> stack;

    private Popup current;

    protected DialogManager(Stage stage) {
        this.stage = stage;
        stack = new Array<>(2);
    }

    /**
     * When a popup is already current, it is returned without calling the factory, so a second
     * show never replaces it.
     */
    public Popup show(DialogFactory factory) {
        if (current == null) {
            current = create(factory);
        }

        return current;
    }

    /**
     * Compares by reference; a popup that was pushed rather than shown returns false and stays
     * open.
     */
    public boolean hide(Popup popup) {
        if (popup == current) {
            dismiss(current);
            current = null;

            return true;
        }

        return false;
    }


    public boolean hideCurrent() {
        if (current != null) {
            dismiss(current);
            current = null;

            return true;
        }

        return false;
    }

    public Popup push(DialogFactory factory) {
        Popup popup = create(factory);

        stack.add(popup);

        return popup;
    }

    public boolean remove(Popup popup) {
        // The true flag makes both the lookup and the removal match by identity, so an equal but
        // distinct popup is not matched.
        if (stack.contains(popup, true)) {
            dismiss(popup);
            return stack.removeValue(popup, true);
        }

        return false;
    }

    public boolean pop() {
        if (stack.size > 0) {
            Popup popup = stack.pop();

            dismiss(popup);
            return true;
        }

        return false;
    }

    public void clearStack() {
        // Walks from the end so that each removal leaves the indices still to be visited
        // unchanged.
        for (int i = stack.size - 1; i >= 0; i--) {
            remove(stack.get(i));
        }
    }

    /**
     * Scans only the stack; a popup held in the current slot is not counted.
     */
    public boolean isShowing(Class<?> type) {
        for (Popup popup : stack) {
            if (type.isInstance(popup)) {
                return true;
            }
        }

        return false;
    }

    public boolean back() {
        // pop is tried first, and hideCurrent runs only if the stack was empty; false means
        // nothing was open.
        return pop() || hideCurrent();
    }

    private Popup create(DialogFactory factory) {
        final Popup popup = factory.create(this);

        stage.addActor(popup);
        // Alpha is zeroed after adding, so the popup starts invisible and the 0.2 s action fades
        // it to full opacity.
        popup.getColor().a = 0.0f;
        popup.addAction(Actions.alpha(1.0f, 0.2f));

        return popup;
    }

    private void dismiss(Popup popup) {
        popup.onHide();
        // The popup stays on the stage while it fades, and removeActor takes it off only after the
        // fade ends.
        popup.addAction(Actions.sequence(Actions.alpha(0.0f, 0.2f), Actions.removeActor(popup)));
    }

    public interface DialogFactory {
        Popup create(DialogManager manager);
    }
}
