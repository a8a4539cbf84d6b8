// Stand-in for Google Play services' remote creator loader: would get the named creator from
// Google Play services, which is not here, so a(Context) always fails.
package com.google.android.gms.dynamic;

import android.content.Context;

public abstract class d {
    private final String className;

    protected d(String className) {
        this.className = className;
    }

    protected final Object a(Context context) {
        throw new IllegalStateException("Remote creator " + className + " is not available.");
    }
}
