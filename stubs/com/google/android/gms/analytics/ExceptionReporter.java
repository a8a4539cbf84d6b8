// Stand-in for Google Analytics' ExceptionReporter: an uncaught-exception handler that sends an
// exception hit through a tracker, then hands the exception on to the previous handler.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final g tracker;
    final Thread.UncaughtExceptionHandler previous;
    private volatile f parser;

    public ExceptionReporter(g tracker, Thread.UncaughtExceptionHandler previous, Context context) {
        this.tracker = tracker;
        this.previous = previous;
        this.parser = new f(context, null);
    }

    public void setExceptionParser(f parser) {
        this.parser = parser;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Map<String, String> hit = new LinkedHashMap<String, String>();
        hit.put("t", "exception");
        hit.put("exd", parser.getDescription(thread != null ? thread.getName() : null, e));
        hit.put("exf", "1");
        tracker.a(hit);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
