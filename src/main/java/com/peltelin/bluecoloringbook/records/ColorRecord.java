/*
 * Holds a named color. The constructor copies the given Color, so later edits to the caller's
 * object do not reach the record. getColor returns the stored copy itself.
 */
package com.peltelin.bluecoloringbook.records;

import com.badlogic.gdx.graphics.Color;

/**
 * The ColorRecord class.
 */
public class ColorRecord extends Record {

    private final String name;
    private final Color color;

    public ColorRecord(String name, Color color) {
        this.name = name;
        this.color = new Color(color);
    }

    public String getName() {
        return name;
    }

    public Color getColor() {
        return color;
    }
}
