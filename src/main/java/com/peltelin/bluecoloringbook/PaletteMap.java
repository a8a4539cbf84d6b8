package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.utils.ArrayMap;

/** Collection of palettes.
 * @see ColorSet */
public class PaletteMap extends ArrayMap<String, ColorSet> {

    /**
     * Capacity is only the starting size; the map grows as needed.
     */
    public PaletteMap(int capacity) {
        super(capacity);
    }

}
