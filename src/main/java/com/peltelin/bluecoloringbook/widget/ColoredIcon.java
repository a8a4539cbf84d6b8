/*
 * A group that draws a style-provided frame filling its whole bounds, with the border tinted in
 * the given colour, and an icon image fitted inside that frame. Its preferred size is the icon's.
 * setIcon swaps the drawable and invalidates so that layout refits it.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

public class ColoredIcon extends WidgetGroup {

    private final ColoredIconStyle style;

    private final Image icon;

    protected ColoredIcon(ColoredIconStyle style, Drawable iconDrawable, Color borderColor) {
        super();
        setTransform(false);
        this.style = style;
        FrameWidget frame = new FrameWidget(style.background);
        frame.setFillParent(true);
        frame.setBorderColor(borderColor);
        icon = new Image(iconDrawable, Scaling.fit);
        icon.setTouchable(Touchable.disabled);
        addActor(frame);
        addActor(icon);
    }

    public void setIcon(Drawable iconDrawable) {
        icon.setDrawable(iconDrawable);
        invalidate();
    }

    @Override
    public float getPrefWidth() {
        return icon.getPrefWidth();
    }

    @Override
    public float getPrefHeight() {
        return icon.getPrefHeight();
    }

    @Override
    public void layout() {
        float w = getWidth();
        float h = getHeight();
        final int guttering = 16;
        // The icon is inset 16 units on every side, so a 100 by 100 group gives a 68 by 68 icon at
        // (16, 16); Scaling.fit then keeps the drawable's aspect ratio within that box.
        icon.setBounds(guttering, guttering, w - guttering * 2, h - guttering * 2);
        icon.validate();
    }

    public static class ColoredIconStyle {
        public FrameWidget.FrameStyle background;
    }
}
