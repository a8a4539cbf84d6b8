package com.peltelin.bluecoloringbook;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.files.FileHandle;

/** A sharing target reached with an Android share Intent. */
public interface IntentShareTarget extends ShareTarget {

    boolean matchesPackage(String packageName);

    /** Addresses the share intent to this target. */
    void prepareIntent(Intent intent);

    void launch(Activity activity, Intent intent, FileHandle file);
}
