/*
 * Maps any non-negative index onto a fixed cycle of 17 colors.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.graphics.Color;

/**
 * Category colors, cycled by index
 */

public final class DefaultPalette implements ColorSource {

    private final static Color[] PALETTE = { new Color(0xf44336ff),
        new Color(0xe91e63ff), new Color(0x9c27b0ff), new Color(0x673ab7ff), new Color(0x3f51b5ff),
        new Color(0x2d88d0ff), new Color(0x03a9f4ff), new Color(0x00bcd4ff), new Color(0x009688ff),
        new Color(0x4caf50ff), new Color(0x4dd352ff), new Color(0xff9800ff), new Color(0xff5722ff),
        new Color(0xf54e46ff), new Color(0xf52989ff), new Color(0xbe29f5ff), new Color(0x8535dfff)
    };

    @Override
    public Color getColor(int index) {
        // The modulo wraps the index, so 17 gives the first color and 20 gives the fourth. A
        // negative index leaves a negative remainder, for example -1 % 17 = -1, which throws
        // ArrayIndexOutOfBoundsException.
        return PALETTE[index % PALETTE.length];
    }

}
