// Stand-in for Google Analytics' hit builders: a builds an event hit, d_2 a screen view hit, each
// as a map of measurement parameters.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class d {
    /** Event hit builder. */
    public static class a {
        private final Map<String, String> hit = new LinkedHashMap<String, String>();

        public a() {
            hit.put("t", "event");
        }

        public a a(String category) {
            hit.put("ec", category);
            return this;
        }

        public a b(String action) {
            hit.put("ea", action);
            return this;
        }

        public a c(String label) {
            hit.put("el", label);
            return this;
        }

        public a a(long value) {
            hit.put("ev", Long.toString(value));
            return this;
        }

        public Map<String, String> a() {
            return new LinkedHashMap<String, String>(hit);
        }
    }

    /** Screen view hit builder. */
    public static class d_2 {
        public Map<String, String> a() {
            Map<String, String> hit = new LinkedHashMap<String, String>();
            hit.put("t", "screenview");
            return hit;
        }
    }
}
