// Stand-in for Google Analytics' GoogleAnalytics: makes in-memory Trackers. The tracker
// configuration resource is not read.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /** Holds nothing but the context, so each call gives a new instance. */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context.getApplicationContext());
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(context);
    }
}
