// Stand-in for Google Play services' object wrapping helper: wraps an object in an a and
// unwraps it again.
package com.google.android.gms.dynamic;

public final class c {
    private c() {
    }

    public static a a(Object object) {
        return new a.a_2(object);
    }

    public static Object a(a wrapper) {
        if (!(wrapper instanceof a.a_2)) {
            throw new IllegalArgumentException("Not a local wrapper: " + wrapper);
        }
        return ((a.a_2) wrapper).object;
    }
}
