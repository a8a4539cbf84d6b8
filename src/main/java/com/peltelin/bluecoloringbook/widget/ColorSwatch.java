/*
 * A touchable colour sample. It stacks a swatch image tinted with the given colour and, for
 * colours whose ColorUtils.luminance exceeds 0.95, a black border image so the swatch stays
 * visible on a light background.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.peltelin.bluecoloringbook.util.ColorUtils;

public class ColorSwatch extends Stack {

    private static final Color BORDER_COLOR = Color.BLACK;    // for white on white

    private final Color color;

    public ColorSwatch(Drawable background, Drawable border, Color color) {
        super();

        this.color = color;

        setTouchable(Touchable.enabled);

        /* Swatch colour */
        Image swatch = new Image(background);
        swatch.setColor(color);
        swatch.setScaling(Scaling.fit);
        swatch.setTouchable(Touchable.disabled);
        this.add(swatch);


        /* Border for very light colours */
        if (ColorUtils.luminance(color) > 0.95f) {
            Image hiliter = new Image(border);
            hiliter.setTouchable(Touchable.disabled);
            hiliter.setScaling(Scaling.fit);
            hiliter.setColor(BORDER_COLOR);
            this.add(hiliter);
        }
    }

    public Color getSwatchColor() {
        return color;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Transform is switched on only while actions are running, so scale or rotate actions
        // render, while the idle swatch draws without a transform.
        setTransform(hasActions());
    }

    @Override
    public void layout() {
        super.layout();
        // Re-centring the origin after every layout keeps scaling actions pivoting on the swatch's
        // middle at its current size.
        setOrigin(Align.center);
    }
}
