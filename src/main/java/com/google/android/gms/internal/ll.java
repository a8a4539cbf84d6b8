/*
 * Abstract factory whose one method builds an lk from a context, host, config and listener.
 */
package com.google.android.gms.internal;

import android.content.Context;

@biu
public abstract class ll
{

    public abstract lk a(Context context, ly host, int i, boolean flag, aww config, lx listener);
}
