/*
 * Theme with a fixed custom colour, the full title and a DefaultPalette; getColor and getPalette
 * build a new object on each call.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.graphics.Color;

// Loaded by name from ThemeProvider.
public final class ac
    implements Theme
{

    public Color getColor()
    {
        return new Color(0x29abe2ff);
    }

    public String getTitle()
    {
        return "HOLI COLORING BOOK";
    }

    public ColorSource getPalette()
    {
        return new DefaultPalette();
    }
}
