package com.peltelin.bluecoloringbook;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.badlogic.gdx.files.FileHandle;

public final class IntentTarget
    implements IntentShareTarget
{

    private final String activityClass;
    private final String packageName;

    public IntentTarget(String s, String s1)
    {
        activityClass = s;
        packageName = s1;
    }

    public boolean matchesPackage(String s)
    {
        // Substring match, so a partial package name also matches.
        return packageName.contains(s);
    }

    public void prepareIntent(Intent intent)
    {
        // Both component and package are set, so the intent is delivered only to this activity.
        intent.setComponent(new ComponentName(packageName, activityClass));
        intent.setPackage(packageName);
    }

    public void launch(Activity activity, Intent intent, FileHandle filehandle)
    {
        // On API 19 and below, read access to the file URI is granted to the resolved receiver.
        // The authority must match the app's FileProvider.
        if (Build.VERSION.SDK_INT <= 19)
        {
            Uri uri = FileProvider.getUriForFile(activity, "coloring.book.adults.AndroidLauncher", filehandle.file());
            String s = intent.resolveActivity(activity.getPackageManager()).getPackageName();
            activity.grantUriPermission(s, uri, 1);
        }
        activity.startActivity(intent);
    }

    public String getLabel()
    {
        // For example, "pkg/pkg.Activity".
        return (new StringBuilder()).append(packageName).append("/").append(activityClass).toString();
    }

    private static final String TAG = IntentTarget.class.getSimpleName();

}
