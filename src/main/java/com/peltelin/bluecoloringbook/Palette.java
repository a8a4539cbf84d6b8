/*
 * Shared static UI colors. defaultColor comes from ThemeProvider when the class loads, and the
 * others are fixed RGBA values. These are shared mutable instances, so changing one changes it
 * everywhere it is used.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.graphics.Color;

/**
 * Shared colors
 */

public final class Palette {

    public final static Color defaultColor = ThemeProvider.getColor();
    public final static Color selectedColor = new Color(0x808080ff);
    public final static Color hoverColor = new Color(0x39b54aff);
    public final static Color pressedColor = new Color(0xb3b3b3ff);
    public final static Color highlightColor = new Color(0x666666ff);

}
