/*
 * Holds a named queue of colors. addColor appends to build the starting set, and push puts a new
 * color at the front while dropping the last one, so the count stays fixed with the newest color
 * first.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Queue;

import java.util.Iterator;

public class RollingPalette implements ColorSet {

    final private String name;
    final private Queue<Color> colors;

    public RollingPalette(String name) {
        this.name = name;
        this.colors = new Queue<>();
    }

    public void push(Color color) {
        // With [a, b, c], push(d) gives [d, a, b]. On an empty queue the pushed color is removed
        // again right away, leaving it empty.
        colors.addFirst(color);
        colors.removeLast();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void addColor(Color color) {
        colors.addLast(color);
    }

    public Color getColorAt(int index) {
        return colors.get(index);
    }

    @Override
    public Iterator<Color> iterator() {
        return colors.iterator();
    }

}
