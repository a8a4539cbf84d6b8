/*
 * Holds a named list of colors in the order they were added; getColorAt and the iterator read them
 * in that same order.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/** An array-based palette. */
public class ListPalette implements ColorSet {

    final private String name;
    final private Array<Color> colors;

    public ListPalette(String name) {
        this.name = name;
        colors = new Array<Color>();
    }

    public String getName() {
        return name;
    }

    public void addColor(Color color) {
        colors.add(color);
    }

    /**
     * Zero-based; an index at or past the color count throws.
     */
    public Color getColorAt(int index) {
        return colors.get(index);
    }

    public Iterator<Color> iterator() {
        return colors.iterator();
    }

}
