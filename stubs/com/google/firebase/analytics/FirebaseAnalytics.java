// Stand-in for Firebase Analytics' FirebaseAnalytics: keeps logged events in memory and writes
// them to the Android log. Nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.google.firebase.a_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    /** Every event logged, oldest first, as (name, copy of params); tests read and clear it. */
    public final List<Pair<String, Bundle>> events = new CopyOnWriteArrayList<Pair<String, Bundle>>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            a_2.initialize();
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        events.add(Pair.create(name, copy));
        Log.i(TAG, "event " + name + " " + copy);
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String VALUE = "value";
    }
}
