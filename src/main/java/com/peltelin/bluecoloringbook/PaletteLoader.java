/*
 * Parses a palette text file into a PaletteMap. A line starting with "#" opens a new palette named
 * by the rest of the line, and each following line adds one color parsed by Color.valueOf. A
 * palette is stored only when the next header or the end of the file is reached. Example: the
 * lines "#Sea" and then two color lines give one palette "Sea" holding two colors.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.peltelin.bluecoloringbook.util.FileLineReader;

public final class PaletteLoader {

    static private class PaletteLineReader extends FileLineReader {

        final private PaletteMap palettes;

        private String currentName;
        private ColorSet currentPalette;

        public PaletteLineReader(PaletteMap palettes) {
            this.palettes = palettes;
        }

        @Override
        protected void onLine(String line) {
            if (line.startsWith("#")) {
                // Storing happens here, when the next header closes the previous palette; a
                // repeated name replaces the earlier palette under that key.
                if (currentPalette != null)
                    palettes.put(currentName, currentPalette);
                currentName = line.substring(1);
                currentPalette = new ListPalette(currentName);
            }
            else {
                // The file must begin with a header line, because a color line before any "#" line
                // finds currentPalette null.
                currentPalette.addColor(Color.valueOf(line));
            }
        }

        @Override
        protected void onEnd() {
            // The last palette has no header after it, so it is stored only here.
            if (currentPalette != null)
                palettes.put(currentName, currentPalette);
        }

    }

    public PaletteMap loadPalettes(FileHandle file) {
        // Starts with room for 10 palettes and grows as needed.
        PaletteMap palettes = new PaletteMap(10);
        PaletteLineReader reader = new PaletteLineReader(palettes);
        reader.readLines(file, 1024);
        return palettes;
    }

}
