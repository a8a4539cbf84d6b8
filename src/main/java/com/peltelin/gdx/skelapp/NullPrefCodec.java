/*
 * Every encode method returns null whatever its input, so PrefStore passes null keys and values to
 * Preferences.
 */
package com.peltelin.gdx.skelapp;

public class NullPrefCodec implements PrefCodec {

    @Override
    public String encodeKey(String key) {
        return null;
    }

    @Override
    public String encodeBoolean(Boolean value) {
        return null;
    }

    @Override
    public String encodeValue(String value) {
        return null;
    }

}
