// Stand-in for Firebase Crash Reporting's FirebaseCrash: keeps reports and log messages in memory
// and writes them to the Android log. Nothing is sent.
package com.google.firebase.crash;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseCrash {
    private static final String TAG = "FirebaseCrash";

    /** Every reported throwable, oldest first; tests read and clear it. */
    public static final List<Throwable> reports = new CopyOnWriteArrayList<Throwable>();
    /** Every logged message, oldest first; tests read and clear it. */
    public static final List<String> logs = new CopyOnWriteArrayList<String>();

    private FirebaseCrash() {
    }

    public static void report(Throwable throwable) {
        reports.add(throwable);
        Log.e(TAG, "report", throwable);
    }

    public static void log(String message) {
        logs.add(message);
        Log.i(TAG, String.valueOf(message));
    }
}
