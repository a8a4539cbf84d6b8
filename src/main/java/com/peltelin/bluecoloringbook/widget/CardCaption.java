/*
 * A non-touchable caption for a category card: an icon strip tinted with the category colour runs
 * across the bottom of the group, and the category label is laid over it. Every size is a fraction
 * of the group's bounds, so the caption scales with whatever size its parent gives it.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.peltelin.bluecoloringbook.records.Category;

public class CardCaption extends WidgetGroup {


    private final CardCaptionStyle style;

    private final Image icon;
    private final Label label;

    public CardCaption(Category category, CardCaptionStyle style) {
        super();
        setTransform(false);
        this.style = style;
        Color color = category.getColor();
        // tint builds a separate drawable, so the shared style drawable keeps its own colour for
        // other captions.
        this.icon = new Image(style.iconDrawable.tint(color));
        this.label = new Label(category.getLabel(), style.labelStyle);
        this.addActor(icon);
        this.addActor(label);
        setTouchable(Touchable.disabled);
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
        final float w = getWidth();
        final float h = getHeight();
        // For a 100 by 100 caption the label sits at (6.6, 6.12) and is 86.8 by 8.23, which places
        // it inside the 31.6-high icon strip.
        final float labelX = w * 0.066f;
        final float labelY = h * 0.0612f;
        final float labelWidth = w * 0.86800003f;
        final float labelHeight = h * .0823f;
        icon.setBounds(0, 0, w, h * 0.316f);
        icon.validate();
        label.setBounds(labelX, labelY, labelWidth, labelHeight);
        label.validate();
    }

    public static class CardCaptionStyle {
        public Label.LabelStyle labelStyle;
        public TextureRegionDrawable iconDrawable;
    }
}
