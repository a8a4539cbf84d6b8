// Stand-in for a Google Play services type: the object that ll's factory method makes.
// Nothing here uses its members, so it has none.
package com.google.android.gms.internal;

public interface lk {
}
