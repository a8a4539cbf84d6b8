/*
 * Stacks an image above a text label and keeps the ShareTarget they stand for, so a handler can
 * read it back with getItem.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.peltelin.bluecoloringbook.ShareTarget;

public class LabelledImage extends WidgetGroup
{
    private final ScaledImageContainer image;
    private final Label label;
    private final ShareTarget item;

    public LabelledImage(Drawable icon, ShareTarget item, String text, Label.LabelStyle style)
    {
        image = new ScaledImageContainer(icon);
        label = new Label(text, style);
        this.item = item;

        addActor(image);
        addActor(label);
    }

    public ShareTarget getItem()
    {
        return item;
    }

    @Override
    public float getPrefWidth()
    {
        return 90f;
    }

    @Override
    public float getPrefHeight()
    {
        return 125f;
    }

    @Override
    public void layout()
    {
        // The image takes the top 72% of the height and the label the bottom 20%, leaving 8% empty
        // between them. At the preferred 90 by 125, this gives a 90 by 90 image, a 90 by 25 label
        // at y 0, and a 10 pixel gap.
        float width = getWidth(), height = getHeight();

        // Image at the top.
        image.setSize(width, 0.72f * height);
        // With topLeft alignment, the point (0, height) becomes the image's top-left corner, so
        // the image hangs from the top edge.
        image.setPosition(0, height, Align.topLeft);
        image.validate();

        // Label at the bottom.
        label.setSize(width, height * 0.2f);
        label.setPosition(0, 0);
        label.validate();
        label.setAlignment(Align.center);
    }
}
