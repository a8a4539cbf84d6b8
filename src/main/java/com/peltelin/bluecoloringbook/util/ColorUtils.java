/*
 * Perceived brightness as a weighted RGB sum, alpha ignored; white gives 1.0.
 */
package com.peltelin.bluecoloringbook.util;

import com.badlogic.gdx.graphics.Color;

public final class ColorUtils {

    public static float luminance(Color color) {
        return 0.299f * color.r + 0.587f * color.g + 0.114f * color.b;
    }
}
