// Stand-in for Firebase's app class: the default app exists once FirebaseAnalytics.getInstance
// has been called; d() returns it and throws IllegalStateException before that.
package com.google.firebase;

public class a_2 {
    private static a_2 defaultApp;

    private a_2() {
    }

    /** Creates the default app if there is none yet; FirebaseAnalytics.getInstance calls it. */
    public static synchronized a_2 initialize() {
        if (defaultApp == null) {
            defaultApp = new a_2();
        }
        return defaultApp;
    }

    public static synchronized a_2 d() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default Firebase app is not initialized.");
        }
        return defaultApp;
    }
}
