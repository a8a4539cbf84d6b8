/*
 * A card for one category, built from three ColoredIcon layers whose frames take the category
 * colour plus a caption supplied by the caller. getLayer lets callers reach a layer by index, for
 * example to change its icon. setHighlighted stores a flag that layout reads to flip each child's
 * alignment to the opposite side. Child order sets drawing order: the back layer is added after
 * the mid and front layers, so it draws over them, and the caption draws over everything.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.peltelin.bluecoloringbook.records.Category;
import com.peltelin.bluecoloringbook.util.ActorUtils;

public class ColorCard extends WidgetGroup {


    private final Category data;

    private final ColoredIcon backLayer;
    private final ColoredIcon midLayer;
    private final ColoredIcon frontLayer;
    private final CardCaption caption;
    private boolean highlighted;

    public ColorCard(final Category category, final CardCaption caption, Drawable drawableBack, Drawable drawableMid,
              Drawable drawableFront, final ColorCardStyle style) {
        super();
        setTransform(false);
        Color color = category.getColor();
        this.data = category;
        this.backLayer = new ColoredIcon(style, drawableBack, color);
        this.midLayer = new ColoredIcon(style, drawableMid, color);
        this.frontLayer = new ColoredIcon(style, drawableFront, color);
        this.caption = caption;
        // The layers ignore touches, so a touch inside the card resolves to the card or its
        // caption rather than to a layer.
        this.backLayer.setTouchable(Touchable.disabled);
        this.midLayer.setTouchable(Touchable.disabled);
        this.frontLayer.setTouchable(Touchable.disabled);
        this.addActor(midLayer);
        this.addActor(frontLayer);
        this.addActor(backLayer);
        this.addActor(caption);
    }

    public Category getData() {
        return data;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Index 0 is the back layer, 1 the middle and 2 the front; any other value throws
     * IllegalArgumentException.
     */
    public ColoredIcon getLayer(int layer) {
        ColoredIcon layerActor;
        switch (layer) {
            case 0:
                layerActor = backLayer;
                break;
            case 1:
                layerActor = midLayer;
                break;
            case 2:
                layerActor = frontLayer;
                break;
            default:
                throw new IllegalArgumentException("invalid index " + layer);
        }
        return layerActor;
    }

    @Override
    public float getPrefWidth() {
        return 666;
    }

    @Override
    public float getPrefHeight() {
        return 425;
    }

    @Override
    public void layout() {
        final float w = getWidth();
        final float h = getHeight();
        // The back layer and the caption are squares as tall as the card. The two small layers are
        // 0.9 of half that height, so h = 425 gives 191.25, and two of them stacked fit within the
        // back layer's height.
        final float smallSize = 0.9f * (h / 2f);

        backLayer.setSize(h, h);
        int bLayerAlign = highlighted ? Align.bottomRight : Align.bottomLeft;
        ActorUtils.setAlignedPosition(backLayer, 0, 0, bLayerAlign);
        backLayer.validate();

        midLayer.setSize(smallSize, smallSize);
        int mLayerAlign = highlighted ? Align.topLeft : Align.topRight;
        ActorUtils.setAlignedPosition(midLayer, 0, 0, mLayerAlign);
        midLayer.validate();

        frontLayer.setSize(smallSize, smallSize);
        int fLayerAlign = highlighted ? Align.bottomLeft : Align.bottomRight;
        ActorUtils.setAlignedPosition(frontLayer, 0, 0, fLayerAlign);
        frontLayer.validate();

        caption.setSize(h, h);
        int captionAlign = highlighted ? Align.bottomRight : Align.bottomLeft;
        ActorUtils.setAlignedPosition(caption, 0, 0, captionAlign);
        caption.validate();
    }

    public static class ColorCardStyle extends ColoredIcon.ColoredIconStyle {}
}
