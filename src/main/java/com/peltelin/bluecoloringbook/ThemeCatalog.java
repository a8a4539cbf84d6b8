/*
 * Provides a fixed, ordered list of background themes, each a PaletteRecord made of a display
 * name, a file-name part, a scale index and red, green and blue values. Every theme has equal red,
 * green and blue values, and "None" uses 1 for all of them. Iteration returns the themes in the
 * order the constructor adds them, with "None" first and "Squares" last.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.utils.Array;
import com.peltelin.bluecoloringbook.records.PaletteRecord;

import java.util.Iterator;

public final class ThemeCatalog implements Iterable<PaletteRecord> {

    final private Array<PaletteRecord> themes;

    public ThemeCatalog() {
        themes = new Array<PaletteRecord>();
        addTheme("None", "blank", 1, 1, 1, 1);
        addTheme("Boards", "boards", 8, 0.894118f, 0.894118f, 0.894118f);
        addTheme("Hexagon", "hexagon", 4, 0.933333f, 0.933333f, 0.933333f);
        addTheme("Illusion", "illusion", 12, 0.992157f, 0.992157f, 0.992157f);
        addTheme("Brick", "brick", 8, 0.937255f, 0.937255f, 0.937255f);
        addTheme("Love", "love", 12, 0.980392f, 0.980392f, 0.980392f);
        addTheme("Oblique", "oblique", 48, 0.94902f, 0.94902f, 0.94902f);
        addTheme("Pergamin", "pergamin", 12, 0.866667f, 0.866667f, 0.866667f);
        addTheme("Honeycomb", "honeycomb", 48, 0.905882f, 0.905882f, 0.905882f);
        addTheme("Ring", "ring", 64, 0.74902f, 0.74902f, 0.74902f);
        addTheme("Squares", "squares", 80, 0.913725f, 0.913725f, 0.913725f);
    }

    /**
     * Appends, so the order of the calls in the constructor is the order callers iterate.
     */
    private void addTheme(String name, String filePart,
                          int scaleIndex, float red, float green, float blue) {
        themes.add(new PaletteRecord(name, filePart, scaleIndex, red, green, blue));
    }

    public Iterator<PaletteRecord> iterator() {
        return themes.iterator();
    }

}
