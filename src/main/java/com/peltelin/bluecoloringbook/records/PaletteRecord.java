/*
 * Holds one palette entry: a name, a title, an int index and a color. The color is built from the
 * given red, green and blue with alpha fixed at 1, so it starts fully opaque. getColor returns the
 * stored Color itself.
 */
package com.peltelin.bluecoloringbook.records;

import com.badlogic.gdx.graphics.Color;

/**
 * The PaletteRecord class.
 */
public class PaletteRecord extends Record {

    private final String name;
    private final String title;
    private final int index;
    private final Color color;

    public PaletteRecord(String name, String title, int index, float red, float green, float blue) {
        this.name = name;
        this.title = title;
        this.index = index;
        this.color = new Color(red, green, blue, 1.0f);
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }

    public Color getColor() {
        return color;
    }
}
