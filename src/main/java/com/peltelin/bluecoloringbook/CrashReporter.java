package com.peltelin.bluecoloringbook;

import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.peltelin.gdx.skelapp.Logger;

/** Reports errors and messages to Firebase Crash Reporting. */
public class CrashReporter implements Logger {

    final private static String logTag = CrashReporter.class.getSimpleName();

    /**
     * When the check throws, the error only goes to the Android log. String.valueOf turns a null
     * message into "null".
     */
    public void logError(Throwable error) {
        try {
            // Fails with IllegalStateException if Firebase is not available
            com.google.firebase.a_2.d();
            FirebaseCrash.report(error);
        }
        catch (IllegalStateException ex) {
            Log.e(logTag, String.valueOf(error.getMessage()));
        }
    }

    public void logInfo(String text) {
        // No availability check here, unlike logError.
        FirebaseCrash.log(text);
    }

}
