/*
 * A Label whose font scale comes from its style and is applied once, in the constructor. Changing
 * fontScale on the style later does not rescale a label that already exists.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ScaledLabel extends Label
{
    public ScaledLabel(String text, ScaledLabelStyle style)
    {
        super(text, style);
        setFontScale(style.fontScale);
    }

    public static class ScaledLabelStyle extends LabelStyle
    {
        public float fontScale;

        public ScaledLabelStyle(BitmapFont font, Color color, float fontScale)
        {
            super(font, color);
            this.fontScale = fontScale;
        }
    }
}
