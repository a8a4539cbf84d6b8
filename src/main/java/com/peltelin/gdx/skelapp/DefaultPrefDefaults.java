/*
 * Ignores the key and returns the caller's default, so PrefStore reads of unstored keys give back
 * def unchanged.
 */
package com.peltelin.gdx.skelapp;

public class DefaultPrefDefaults implements PrefDefaults {
    @Override
    public Boolean getBoolean(String key, Boolean defaultValue) {
        return defaultValue;
    }

    @Override
    public String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
