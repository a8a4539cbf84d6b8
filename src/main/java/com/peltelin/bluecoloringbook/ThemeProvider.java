/*
 * Supplies one process-wide Theme. On first use it loads the class ac in this package by name, and
 * if that fails for any reason it uses the built-in DefaultTheme. The static getters all delegate
 * to that cached instance.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.graphics.Color;

public final class ThemeProvider
{
    private static final class DefaultTheme
        implements Theme
    {

        public Color getColor()
        {
            return Color.BLUE;
        }

        public String getTitle()
        {
            return "HOLI";
        }

        public ColorSource getPalette()
        {
            return new ColorSource() {

                // Every index maps to blue.
                public Color getColor(int i)
                {
                    return Color.BLUE;
                }
            };
        }

    }


    public static Theme getTheme()
    {
        if (instance == null)
        {
            try
            {
                // newInstance needs an accessible no-argument constructor; any exception, not only
                // a missing class, selects DefaultTheme.
                instance = (Theme)Class.forName("com.peltelin.bluecoloringbook.ac").newInstance();
            }
            catch (Exception exception)
            {
                instance = new DefaultTheme();
            }
        }
        return instance;
    }

    public static Color getColor()
    {
        return getTheme().getColor();
    }

    public static String getTitle()
    {
        return getTheme().getTitle();
    }

    public static ColorSource getPalette()
    {
        return getTheme().getPalette();
    }

    /**
     * Null until the first getTheme call, then kept for the life of the process.
     */
    private static Theme instance;
}
