/*
 * Preferences wrapper that stores every value, booleans included, as a string under a
 * codec-encoded key. Reads encode the key the same way and fall back to PrefDefaults when nothing
 * is stored. Writes stay in memory until flush.
 */
package com.peltelin.gdx.skelapp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PrefStore {
    private final Preferences prefs;
    private final PrefCodec codec;
    private final PrefDefaults defaults;

    public PrefStore(String name, PrefCodec codec, PrefDefaults defaults) {
        prefs = Gdx.app.getPreferences(name);
        this.codec = codec;
        this.defaults = defaults;
	}

    public void putBoolean(String key, Boolean value) {
        String enkey = codec.encodeKey(key);
        String envalue = codec.encodeBoolean(value);
        prefs.putString(enkey, envalue);
    }
    
    public void putString(String key, String value) {
        String enkey = codec.encodeKey(key);
        String envalue = codec.encodeValue(value);
        prefs.putString(enkey, envalue);
    }

    /**
     * A key never stored reads as the default from PrefDefaults.
     */
    public Boolean getBoolean(String key, Boolean def) {
        String s = codec.encodeKey(key);
        // A null default here marks a key that was never stored.
        s = prefs.getString(s, null);
        // A stored value reads as true only if it equals the codec's encoding of TRUE; any other
        // stored string reads as false.
        return s == null ? defaults.getBoolean(key, def) : s.equals(codec.encodeBoolean(Boolean.TRUE));
    }

    public String getString(String key, String def) {
        String s = codec.encodeKey(key);
        s = prefs.getString(s, null);
        return s == null ? defaults.getString(key, def) : s;
    }

    
    public void flush() {
        prefs.flush();
    }
}
