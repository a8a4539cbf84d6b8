/*
 * Builds scene2d actions that are already bound to their target actor, and pools the custom action
 * classes through Actions.action. It covers fades, moves, scaling, sizing, adding or swapping
 * children, layout invalidation and a deferred screen switch. Several methods chain these into
 * sequences. Each step carries its own target, so a sequence can change actors other than the one
 * it is added to.
 */
package com.peltelin.bluecoloringbook.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.SizeToAction;
import com.peltelin.bluecoloringbook.util.ActorUtils;
import com.peltelin.bluecoloringbook.screen.factory.ImageLoader;
import com.peltelin.gdx.skelapp.BaseGame;

/**
 * Common actions that can be used for manipulating views, are placed here.
 */
public final class ViewActions {

    /**
     * Returns a pooled action that finishes on its first act without changing anything; crossFade
     * uses it when there is nothing to fade.
     */
    public static NoOpAction noop() {
        return Actions.action(NoOpAction.class);
    }

    public static SwapActorAction swapActors(Actor oldActor, Actor newActor) {
        SwapActorAction swapAction = Actions.action(SwapActorAction.class);
        swapAction.setActors(oldActor, newActor);
        return swapAction;
    }

    /**
     * An index below zero appends the actor; otherwise it is inserted at that child position.
     */
    public static AddActorAction addToGroup(Actor actor, Group group, int index) {
        AddActorAction addAction = Actions.action(AddActorAction.class);
        addAction.setTarget(actor);
        addAction.setGroup(group);
        addAction.setIndex(index);
        return addAction;
    }

    public static Action fadeOut(float duration, Actor target) {
        AlphaAction action = Actions.fadeOut(duration);
        action.setTarget(target);
        return action;
    }

    public static Action fadeIn(float duration, Actor target) {
        AlphaAction action = Actions.fadeIn(duration);
        action.setTarget(target);
        return action;
    }

    /**
     * The sequence waits for each step, so the removal runs only after the fade has completed.
     */
    public static Action fadeOutAndRemove(float duration, Actor target) {
        AlphaAction fadeAction = Actions.fadeOut(duration);
        fadeAction.setTarget(target);
        return Actions.sequence(fadeAction, Actions.removeActor(target));
    }

    /**
     * Alpha is set to 0 before the add step, so the actor joins the group invisible and then fades
     * in over the full duration.
     */
    public static Action fadeInAndAdd(float duration, Actor target, Group group, int index) {
        AddActorAction addAction = addToGroup(target, group, index);
        AlphaAction alphaAction = Actions.alpha(0f);
        alphaAction.setTarget(target);
        AlphaAction fadeAction = Actions.fadeIn(duration);
        fadeAction.setTarget(target);
        return Actions.sequence(alphaAction, addAction, fadeAction);
    }

    /**
     * When ActorUtils.indexInParent gives a negative index, the result is noop. Otherwise oldActor
     * fades out over half the duration and newActor is swapped into its slot. newActor then fades
     * in over the other half. Example: duration 1.0 gives two 0.5 s fades.
     */
    public static Action crossFade(float duration, Actor oldActor, Actor newActor) {
        Action result;
        int index = ActorUtils.indexInParent(oldActor);
        if (index >= 0) {
            float durationHalf = duration / 2f;

            AlphaAction fadeOutAction = Actions.fadeOut(durationHalf);
            fadeOutAction.setTarget(oldActor);

            SwapActorAction swapAction = swapActors(oldActor, newActor);
            addToGroup(newActor, oldActor.getParent(), index);

            AlphaAction fadeInAction = Actions.fadeIn(durationHalf);
            fadeInAction.setTarget(newActor);

            result = Actions.sequence(fadeOutAction, swapAction, fadeInAction);
        } else {
            result = noop();
        }
        return result;
    }

    public static ScaleToAction scaleTo(Actor target, float x, float y, float duration) {
        ScaleToAction action = Actions.scaleTo(x, y, duration);
        action.setTarget(target);
        return action;
    }

    public static ScaleToAction scaleToWithInterpolation(Actor target, float x, float y, float duration, Interpolation interpolation) {
        ScaleToAction action = Actions.scaleTo(x, y, duration, interpolation);
        action.setTarget(target);
        return action;
    }

    public static MoveToAction moveToAligned(Actor target, float x, float y, int alignment, float duration) {
        MoveToAction action = Actions.moveToAligned(x, y, alignment, duration);
        action.setTarget(target);
        return action;
    }

    public static MoveToAction moveToAlignedWithInterpolation(Actor target, float x, float y, int alignment, float duration, Interpolation interpolation) {
        MoveToAction action = Actions.moveToAligned(x, y, alignment, duration, interpolation);
        action.setTarget(target);
        return action;
    }

    /**
     * Only y changes; x is read from the target when the action is built, so any horizontal move
     * made before it runs is undone by that stored x.
     */
    public static MoveToAction moveTo(Actor target, float y, float duration) {
        MoveToAction action = Actions.moveTo(target.getX(), y, duration);
        action.setTarget(target);
        return action;
    }

    public static SizeToAction sizeTo(Actor target, float width, float height, float duration, Interpolation interpolation) {
        SizeToAction sizeAction = Actions.sizeTo(width, height, duration, interpolation);
        sizeAction.setTarget(target);
        return sizeAction;
    }

    /**
     * The factory is not called here; PostRunnableAction passes it to the posted task, which calls
     * create only when it runs.
     */
    public static PostRunnableAction postRunnable(BaseGame app, ImageLoader screenFactory) {
        PostRunnableAction action = Actions.action(PostRunnableAction.class);
        action.setApp(app);
        action.setScreenFactory(screenFactory);
        return action;
    }

    public static InvalidateAction invalidate(Actor target) {
        InvalidateAction action = Actions.action(InvalidateAction.class);
        action.setTarget(target);
        return action;
    }

    /**
     * Has no preset target, so it acts on whichever actor it is added to. It scales to half size
     * in 0.05 s, then back to full size over 0.45 s with swing easing, 0.5 s in all.
     */
    public static SequenceAction pulse() {
        return Actions.sequence(
                Actions.scaleTo(0.5f, 0.5f, 0.05f, Interpolation.sineOut),
                Actions.scaleTo(1.0f, 1.0f, 0.45f, Interpolation.swing)
        );
    }

    /**
     * The runnable is appended as the last step, so it runs once, after both scale steps have
     * finished.
     */
    public static Action pulseThen(Runnable then) {
        SequenceAction  seq = pulse();
        seq.addAction(Actions.run(then));
        return seq;
    }

    /**
     * Starts at alpha 0, then loops between alpha2 and alpha1, with each leg taking half the
     * duration. Example: duration 2 gives 1 s toward alpha2 and 1 s back to alpha1. The loop is
     * forever, so the action never completes until it is removed.
     */
    public static Action blink(float alpha1, float alpha2, float duration) {
        float durationHalf = duration / 2f;
        return Actions.sequence(
                Actions.alpha(0.0f),
                Actions.forever(Actions.sequence(
                        Actions.alpha(alpha2, durationHalf, Interpolation.fade),
                        Actions.alpha(alpha1, durationHalf, Interpolation.fade)
                ))
        );
    }

    /**
     * Created through Actions.action, which relies on the default public no-argument constructor.
     */
    public static class NoOpAction extends Action {
        @Override
        public boolean act(float delta) {
            return true;
        }
    }
}
