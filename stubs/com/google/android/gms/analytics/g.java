// Stand-in for Google Analytics' tracker base class: keeps every hit in memory, with the current
// screen name added, and logs it. Nothing is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class g {
    private static final String TAG = "Analytics";

    /** Every hit sent through this tracker, oldest first; tests read and clear it. */
    public final List<Map<String, String>> hits = new CopyOnWriteArrayList<Map<String, String>>();

    private volatile String screenName;

    /** Sets the screen name that later hits carry under "cd". */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> hit) {
        Map<String, String> sent = new LinkedHashMap<String, String>();
        if (screenName != null) {
            sent.put("cd", screenName);
        }
        sent.putAll(hit);
        hits.add(sent);
        Log.i(TAG, "hit " + sent);
    }
}
