/*
 * Maps each palette name to a ColorPalette made by the factory, calling it once per palette and
 * keeping PaletteMap's iteration order.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.peltelin.bluecoloringbook.widget.ColorPalette;

public class ItemMap extends ArrayMap<String, ColorPalette> {

    public interface ItemFactory {
        ColorPalette create(ColorSet entry);
    }

    public ItemMap(PaletteMap palettes, ItemFactory itemFactory) {
        // Presized to the palette count so filling never grows the backing arrays.
        super(palettes.size);
        for (ObjectMap.Entry<String, ColorSet> entry : palettes) {
            ColorSet p = entry.value;
            put(entry.key, itemFactory.create(p));
        }
    }

}
