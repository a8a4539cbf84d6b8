// Stand-in for Google Play services' parcel helper: writes an interface as its binder.
package com.google.android.gms.internal;

import android.os.IInterface;
import android.os.Parcel;

public final class aka {
    private aka() {
    }

    public static void a(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
