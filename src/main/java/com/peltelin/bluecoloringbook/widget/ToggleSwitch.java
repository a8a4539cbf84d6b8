/*
 * Draws a two-state switch as a background image and a thumb image, swapping both drawables from
 * the style when the checked state changes. setChecked updates the state and drawables and
 * invalidates, and layout then places the thumb at a fixed 145 by 57. It has no click handling of
 * its own: callers attach listeners to the thumb through addTouchListener and call setChecked
 * themselves.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ToggleSwitch extends WidgetGroup {
    public static class ToggleStyle {
        public Drawable thumbOff;
        public Drawable backgroundOff;
        public Drawable thumbOn;
        public Drawable backgroundOn;
    }

    /**
     * the style for this ToggleSwitch style
     */
    private final ToggleStyle style;

    /**
     *  the drawables that depict the on and off states
     */
    private final Image background, thumb;

    /**
     * the current state of the button
     */
    private boolean checked;

    /**
     * the preferred dimensions of this group
     */
    private float prefWidth, prefHeight;

    private float thumbX;

    public ToggleSwitch(ToggleStyle style) {
        setTransform(false);
        this.style = style;
        background = new Image(style.backgroundOff);
        thumb = new Image(style.thumbOff);
        addActor(background);
        addActor(thumb);
        // The preferred size is fixed and does not follow the drawables, so parents that size to
        // preference get 100 by 5.
        prefWidth = 100;
        prefHeight = 5;
        // A non-positive thumbX is measured from the right edge, so -32 puts the thumb's left edge
        // at w - 177.
        thumbX = -32;
    }

    public void addTouchListener(EventListener listener) {
        // Listeners go on the thumb only, so touches on the background outside the thumb never
        // reach them.
        thumb.addListener(listener);
    }

    public void setThumbX(float thumbX) {
        this.thumbX = thumbX;
    }

    public void setChecked (boolean checked) {
        this.checked = checked;
        thumb.setDrawable(this.checked ? style.thumbOn : style.thumbOff);
        background.setDrawable(this.checked ? style.backgroundOn : style.backgroundOff);
        // invalidate makes the next layout move the thumb to its new vertical position.
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void layout() {
        float w = getWidth();
        float h = getHeight();
        // a positive thumbX is measured from the left edge, otherwise from the right edge
        float thumbX = this.thumbX > 0 ? this.thumbX : w - 145 + this.thumbX;
        // Checked puts the thumb on the bottom edge and unchecked on the top. With h 100, the
        // thumb's y is 0 or 43.
        float thumbY = checked ? 0 : h - 57;
        background.setBounds(0, 0, w, h);
        thumb.setBounds(thumbX, thumbY, 145, 57);
        background.validate();
        thumb.validate();
    }

    @Override
    public float getPrefWidth() {
        return prefWidth;
    }

    @Override
    public float getPrefHeight() {
        return prefHeight;
    }
}
