/*
 * Client-side proxy for the creator interface under the descriptor given to the superclass. It
 * writes the call's arguments into a request parcel, passes it with code 1 to the inherited call,
 * and converts the strong binder read from the reply into a wrapped object.
 */
package com.google.android.gms.a.a;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ajy;
import com.google.android.gms.internal.aka;

public final class b extends ajy
    implements a
{

    b(IBinder ibinder)
    {
        super(ibinder, "com.google.android.gms.plus.internal.IPlusOneButtonCreator");
    }

    public final com.google.android.gms.dynamic.a a(com.google.android.gms.dynamic.a wrapper, int i, int j, String s, int k)
    {
        Parcel parcel = h_();
        aka.a(parcel, wrapper);
        parcel.writeInt(i);
        parcel.writeInt(j);
        parcel.writeString(s);
        parcel.writeInt(k);
        // The remote side reads the arguments back in the order they were written: wrapper, i, j,
        // s, k.
        parcel = a(1, parcel);
        com.google.android.gms.dynamic.a result = com.google.android.gms.dynamic.a.a_2.a(parcel.readStrongBinder());
        // The reply is recycled only after the binder has been read from it.
        parcel.recycle();
        return result;
    }
}
