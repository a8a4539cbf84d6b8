/*
 * Iterable, named collection of colors with access by index and a way to add colors.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.graphics.Color;

import java.util.Iterator;

public interface ColorSet extends Iterable<Color> {

    Color getColorAt(int index);

    String getName();

    void addColor(Color color);

    @Override
    Iterator<Color> iterator();

}
