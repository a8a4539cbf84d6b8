// Stand-in for Google Play services' package manager wrapper: looks up application info through
// the context's package manager.
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class sw {
    private final Context context;

    private sw(Context context) {
        this.context = context;
    }

    public static sw a(Context context) {
        return new sw(context);
    }

    public ApplicationInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
