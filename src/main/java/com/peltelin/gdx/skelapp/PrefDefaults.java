/*
 * Gives the value PrefStore returns for a key never stored, given the caller's default.
 */
package com.peltelin.gdx.skelapp;

public interface PrefDefaults {
    Boolean getBoolean(String key, Boolean defaultValue);
    String getString(String key, String defaultValue);
}
