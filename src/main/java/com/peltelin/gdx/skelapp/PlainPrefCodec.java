/*
 * Passes keys and values through unchanged, with booleans written as their text.
 */
package com.peltelin.gdx.skelapp;

/**
 * Stores keys and values as they are.
 */
public class PlainPrefCodec implements PrefCodec {

    @Override
    public String encodeKey(String key) {
        return key;
    }

    @Override
    public String encodeBoolean(Boolean value) {
        // A null Boolean goes to String.valueOf(Object) and gives "null".
        return String.valueOf(value);
    }

    @Override
    public String encodeValue(String value) {
        return value;
    }

}
