/*
 * Obtains a View from a remote creator through the dynamic-loading base class, and falls back to a
 * locally built view when anything fails. The static method asks the singleton for an object for
 * the context and casts it to the creator interface. It passes a context wrapper plus the caller's
 * arguments and unwraps the result into a View. The protected method turns a raw binder into that
 * interface.
 */
package com.google.android.gms.a.a;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.view.View;

import com.google.android.gms.dynamic.d;

public final class c extends d
{

    private static final c a = new c();

    private c()
    {
        super("com.google.android.gms.plus.plusone.PlusOneButtonCreatorImpl");
    }

    public static View a(Context context, int i, int j, String s, int k)
    {
        View view;
        try
        {
            // A null s becomes an exception here, so it reaches the catch below and yields the
            // fallback view instead of being sent on.
            if (s == null)
            {
                throw new NullPointerException();
            }
            view = (View)com.google.android.gms.dynamic.c.a(((a)a.a(context)).a(com.google.android.gms.dynamic.c.a(context), i, j, s, k));
        }
        catch (Exception exception)
        {
            // Any failure, including a failed cast or a remote error, returns this fallback built
            // from context and i only.
            return new com.google.android.gms.a.b(context, i);
        }
        return view;
    }

    protected final Object a(IBinder ibinder)
    {
        if (ibinder == null)
        {
            return null;
        }
        IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.plus.internal.IPlusOneButtonCreator");
        // A local implementation is returned as is; any other binder is wrapped in the proxy b.
        if (iinterface instanceof a)
        {
            return (a)iinterface;
        } else
        {
            return new b(ibinder);
        }
    }

}
