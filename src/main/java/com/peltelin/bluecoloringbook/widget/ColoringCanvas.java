/*
 * Keeps a row of recent colors in which the newest, or most recently selected, swatch sits as the
 * first child. paint records a new color in the RollingPalette and puts a swatch for it at the
 * front. Selecting an existing swatch moves it to the front before the base class animates it.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.peltelin.bluecoloringbook.RollingPalette;

public class ColoringCanvas extends ColorPalette {
    private final RollingPalette rollingPalette;

    public ColoringCanvas(RollingPalette palette, PaletteStyle style) {
        super(palette, style);
        this.rollingPalette = palette;
    }

    public void paint(Color color) {
        rollingPalette.push(color);
        Array<Actor> children = getChildren();
        // This drops the second-to-last child, not the last, so the last child keeps its place. It
        // needs at least two children, otherwise the index is negative.
        children.removeIndex(children.size - 2);
        PaletteStyle style = getStyle();
        // The swatch gets its own Color copy, so later changes to the caller's Color object do not
        // alter it.
        addActorAt(0, new ColorSwatch(style.swatch, style.border,
            new Color(color)));
        childrenChanged();
    }

    public void selectOrPaint(Color value) {
        ColorSwatch swatch = findButton(value);
        if (swatch != null) {
            select(swatch);
        } else {
            paint(value);
        }
    }

    @Override
    public void animateSelect(ColorSwatch swatch, boolean immediately) {
        Array<Actor> children = getChildren();
        int index = children.indexOf(swatch, true);
        // An index of 0 means the swatch is already first, and the order is left as it is.
        // Otherwise the swatch must be a child, since its index is removed directly.
        if (index != 0) {
            children.removeIndex(index);
            children.insert(0, swatch);
            childrenChanged();
        }
        super.animateSelect(swatch, immediately);
    }
}
