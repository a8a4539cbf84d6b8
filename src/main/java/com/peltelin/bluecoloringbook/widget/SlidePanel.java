/*
 * Slides a panel between a closed and an open height, keeping its top a set distance below the
 * stage top. A background fills the panel, the content sits above, and a toggle header sits at the
 * bottom. animateOpen and animateClose queue action sequences that notify the listener at start
 * and end, and only the end step updates the open flag, which the preferred height follows.
 * setContent must be called before layout or a preferred size is asked for, and the panel must be
 * on a stage before animating.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class SlidePanel extends WidgetGroup {

    private static final String logTag = SlidePanel.class.getSimpleName();

    /**
     * the content under the banner area
     */
    private WidgetGroup content;

    /**
     * the switch laid out at the bottom of the panel
     */
    private ToggleSwitch header;

    /**
     * the interface for animation start and end
     */
    public interface SlideListener {
        void onOpenStart();
        void onOpenEnd();
        void onCloseStart();
        void onCloseEnd();
    }

    private SlideListener listener;

    /**
     * the height when animated open
     */
    private float openHeight;

    /**
     * the height when animated closed
     */
    private float closedHeight;

    /**
     * Set only by the end runnables, so it keeps its old value while a slide runs and when a slide
     * is cut short by another.
     */
    private boolean open;

    /**
     * a multiplier for whatever animation timings are calculated
     */
    private float speed = 1;

    /**
     * Built once and reused by every animation. Each runnable checks the listener when it runs, so
     * setListener may be called at any time.
     */
    private final Runnable openStartAction;
    private final Runnable openEndAction;
    private final Runnable closeStartAction;
    private final Runnable closeEndAction;

    public SlidePanel(Drawable background) {
        setTransform(false);
        Image face = new Image(background);
        face.setFillParent(true);
        addActor(face);
        openStartAction = new Runnable() {
            @Override
            public void run() {
                if(listener != null)
                    listener.onOpenStart();
            }
        };
        openEndAction = new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onOpenEnd();
                SlidePanel.this.open = true;
            }
        };
        closeStartAction = new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onCloseStart();
            }
        };

        closeEndAction = new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onCloseEnd();
                SlidePanel.this.open = false;
            }
        };
    }

    /**
     * replaces the content and the header of this panel
     */
    public void setContent(WidgetGroup content, ToggleSwitch header) {
        removeActor(this.content);
        addActor(content);
        this.content = content;
        removeActor(this.header);
        addActor(header);
        this.header = header;
    }

    public void setListener(SlideListener listener) {
        this.listener = listener;
    }

    public void setHeights(float openHeight, float closedHeight) {
        this.openHeight = openHeight;
        this.closedHeight = closedHeight;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void animateOpen(float minDy) {
        float w = getWidth();
        float h = getHeight();
        float newHeight = openHeight;
        float y = getY();
        float stageHeight = getStage().getHeight();
        // The target y keeps the top minDy below the stage top. With stage height 1000, openHeight
        // 400 and minDy 50, newY is 550.
        float newY =  stageHeight - newHeight - minDy;
        float totalDy = (openHeight - closedHeight);
        // The duration scales with how much of the full travel is left. With open 400, closed 100
        // and y 150 away from the target, the ratio is 0.5 and the duration is speed times 0.5.
        float dyRatio =  MathUtils.clamp(Math.abs(y - newY) / totalDy, 0, 1);
        float duration = speed * dyRatio;
        // Clearing stops a slide in progress, so its end runnable never runs and open keeps its
        // previous value.
        clearActions();
        // The first parallel step pins position and size to their current values at once. The
        // second moves x to 0 and y and height to their targets over the duration. The end
        // runnable runs only after that.
        addAction(
                Actions.sequence(
                        Actions.run(openStartAction),
                        Actions.parallel(
                                Actions.moveTo(0, y),
                                Actions.sizeTo(w, h)
                        ),
                        Actions.parallel(
                                Actions.moveTo(0, newY, duration),
                                Actions.sizeTo(w, newHeight, duration)
                        ),
                        Actions.run(openEndAction)
                )
        );
    }

    public void animateClose(float minDy) {
        float w = getWidth();
        float h = getHeight();
        float newHeight = closedHeight;
        float y = getY();
        // Same anchoring as animateOpen but with the closed height. y is read from the current
        // position, so a close started mid-open continues from where the panel stands.
        float newY =  getStage().getHeight() - newHeight  - minDy;
        float totalDy = (openHeight - closedHeight);
        float dyRatio =  MathUtils.clamp(Math.abs(y - newY) / totalDy, 0, 1);
        float duration = speed * dyRatio;
        clearActions();
        addAction(
                Actions.sequence(
                        Actions.run(closeStartAction),
                        Actions.parallel(
                                Actions.moveTo(0, y),
                                Actions.sizeTo(w, h)
                        ),
                        Actions.parallel(
                                Actions.moveTo(0, newY, duration),
                                Actions.sizeTo(w, newHeight, duration)
                        ),
                        Actions.run(closeEndAction)
                )
        );
    }

    @Override
    public float getPrefWidth() {
        return content.getPrefWidth();
    }

    @Override
    public float getPrefHeight() {
        // Reports the height of the last finished slide, not the height during an animation.
        return open? openHeight : closedHeight;
    }

    @Override
    public void layout() {
        super.layout();
        float w = getWidth();
        float h = getHeight();
        float headerHeight = header.getPrefHeight();
        float contentHeight = h - headerHeight;
        // The header takes its preferred height at the bottom and the content fills the rest
        // above. With h 300 and a header of 60, the content spans 60 to 300.
        content.setBounds(0, headerHeight, w, contentHeight);
        header.setBounds(0, 0, w, headerHeight);
        content.validate();
        header.validate();
    }
}
