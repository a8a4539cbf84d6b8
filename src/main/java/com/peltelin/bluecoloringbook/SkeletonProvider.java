/*
 * Returns a new SkeletonHandle on each call; the activity argument is not read.
 */
package com.peltelin.bluecoloringbook;

import android.app.Activity;

import com.peltelin.gdx.skelapp.SkeletonHandle;

public final class SkeletonProvider {

    public static SkeletonHandle forActivity(Activity activity) {
        return new SkeletonHandle();
    }

}
