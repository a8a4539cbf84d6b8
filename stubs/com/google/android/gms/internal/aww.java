// Stand-in for a Google Play services type: the configuration passed to ll's factory method.
// Nothing here uses its members, so it has none.
package com.google.android.gms.internal;

public interface aww {
}
