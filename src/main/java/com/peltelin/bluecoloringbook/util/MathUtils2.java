/*
 * Small numeric helpers for cyclic wrapping, the maximum of three values and linear range mapping.
 */
package com.peltelin.bluecoloringbook.util;

public final class MathUtils2 {

    // Wraps v into the inclusive range [a, b].
    public static int wrap(int v, int a, int b) {
        int range = b - a + 1;
        // Lifts a value below a by whole ranges first so that % never sees a negative. For a = 1,
        // b = 3 and v = -1, the range is 3 and v becomes 2, which gives 2.
        if (v < a) v += range * ((a - v) / range + 1);
        return a + (v - a) % range;
    }

    public static float max3(float a, float b, float c) {
        return Math.max(a, Math.max(b, c));
    }

    /**
     * Maps x from [a, b] onto [c, d] linearly without clamping. When a equals b the float division
     * yields infinity or NaN.
     */
    public static float remap(float x, float a, float b, float c, float d) {
        return ((x - a) / (b - a)) * (d - c) + c;
    }

    public static float inverseLerp(float v, float a, float b) {
        return (v - a) / (b - a);
    }
}
