/*
 * Binder interface whose one call turns a wrapped object plus four arguments into another wrapped
 * object.
 */
package com.google.android.gms.a.a;

import android.os.IInterface;

public interface a extends IInterface
{
    public abstract com.google.android.gms.dynamic.a a(com.google.android.gms.dynamic.a wrapper, int i, int j, String s, int k);
}
