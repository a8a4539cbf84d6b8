/*
 * Reports whether the package named s has one particular bit set in its flags, and answers false
 * when the package can't be found.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.sw;

public final class c
{

    public static boolean a(Context context, String s)
    {
        boolean flag = false;
        "com.google.android.gms".equals(s);
        try
        {
            int i = sw.a(context).a(s, 0).flags;
            // Only this one bit is tested; other flags don't change the result.
            if ((i & 0x200000) != 0)
            {
                flag = true;
            }
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
        }
        return flag;
    }
}
