/*
 * Interface for a theme that supplies a main colour, a title string and a palette of colours.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.graphics.Color;

public interface Theme
{

    public abstract Color getColor();

    public abstract String getTitle();

    public abstract ColorSource getPalette();
}
