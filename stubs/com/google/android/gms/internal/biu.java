// Stand-in for a Google Play services marker annotation on classes; it carries nothing.
package com.google.android.gms.internal;

public @interface biu {
}
