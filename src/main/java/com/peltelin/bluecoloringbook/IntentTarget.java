/*
 * Share target that names one activity in one package. It points an intent at that component,
 * matches packages by substring, and launches the intent. On older Android versions it first
 * grants the receiver read access to a FileProvider URI for the shared file.
 */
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

    public IntentTarget(String activityClass, String packageName)
    {
        this.activityClass = activityClass;
        this.packageName = packageName;
    }

    public boolean matchesPackage(String packagePart)
    {
        // Substring match: packagePart "mail" matches a package such as "com.example.mail.app".
        return packageName.contains(packagePart);
    }

    public void prepareIntent(Intent intent)
    {
        intent.setComponent(new ComponentName(packageName, activityClass));
        intent.setPackage(packageName);
    }

    public void launch(Activity activity, Intent intent, FileHandle file)
    {
        // On KITKAT (API 19) and earlier, the resolved receiver gets read permission on a
        // FileProvider URI for the file; newer versions skip this step.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
        {
            Uri uri = FileProvider.getUriForFile(activity, "coloring.book.adults.AndroidLauncher", file.file());
            String receiverPackage = intent.resolveActivity(activity.getPackageManager()).getPackageName();
            activity.grantUriPermission(receiverPackage, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(intent);
    }

    public String getLabel()
    {
        // For example, package "p" and activity "A" give the label "p/A".
        return (new StringBuilder()).append(packageName).append("/").append(activityClass).toString();
    }

    private static final String TAG = IntentTarget.class.getSimpleName();

}
