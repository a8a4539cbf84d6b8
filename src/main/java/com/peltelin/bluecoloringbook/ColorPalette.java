/*
 * Fixed list of named brush colors, filled once in the constructor and returned in insertion order
 * by iteration.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.peltelin.bluecoloringbook.records.ColorRecord;

import java.util.Iterator;

/**
 * Predefined color selection.
 */
public final class ColorPalette implements Iterable<ColorRecord> {
    private final Array<ColorRecord> colorList;

    /**
     * Creates a predefined set of color brushes.
     */
    public ColorPalette() {
        colorList = new Array<>();

        // Each int is handed to libGDX Color(int), which reads it as an RGBA8888 value with alpha
        // in the lowest byte.
        addColor("White", 0xFFFFFFFF);
        addColor("Black", 0x000000FF);

        addColor("Mortar", 0x555555FF);
        addColor("Nobel", 0x999999FF);

        addColor("Red", 0xEF3126FF);
        addColor("Tacao", 0xF9AB85FF);
        addColor("Rust", 0xA74D0FFF);
        addColor("Carrot orange", 0xF08C1EFF);
        addColor("Dark tangerine", 0xFCB914FF);
        addColor("Golden yellow", 0xFFDD00FF);

        addColor("Atlantis", 0x8DC740FF);
        addColor("Rain forest", 0x018753FF);
        addColor("Downy", 0x68C8C7FF);
        addColor("Teal", 0x007A84FF);
        addColor("Cerulean", 0x0065A5FF);

        addColor("Kashmir blue", 0x546292FF);

        addColor("Lavender grey", 0xC3C4DFFF);

        addColor("Vivid violet", 0x7B2B83FF);

        addColor("Venetian red", 0xAC0634FF);
    }

    /**
     * Wraps the color in a ColorRecord and appends it, so the order of the calls in the
     * constructor is the order iteration returns.
     */
    private void addColor(final String name, final int rgba) {
        colorList.add(new ColorRecord(name, new Color(rgba)));
    }

    @Override
    public Iterator<ColorRecord> iterator() {
        // Iteration goes straight over the backing array, so callers see the records in the order
        // they were added.
        return colorList.iterator();
    }
}
