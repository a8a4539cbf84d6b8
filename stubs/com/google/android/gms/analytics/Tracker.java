// Stand-in for Google Analytics' Tracker: the in-memory tracker of g, which can also install an
// ExceptionReporter as the default uncaught-exception handler.
package com.google.android.gms.analytics;

import android.content.Context;

public class Tracker extends g {
    private final Context context;

    Tracker(Context context) {
        this.context = context;
    }

    /**
     * Turns exception reporting on or off. On installs an ExceptionReporter that hands on to the
     * current default handler; off puts that handler back.
     */
    public void c(boolean enabled) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (enabled && !(current instanceof ExceptionReporter)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(this, current, context));
        } else if (!enabled && current instanceof ExceptionReporter) {
            Thread.setDefaultUncaughtExceptionHandler(((ExceptionReporter) current).previous);
        }
    }
}
