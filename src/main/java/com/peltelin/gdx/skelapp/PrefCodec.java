/*
 * Turns keys and values into the strings PrefStore writes; booleans are stored as strings too.
 */
package com.peltelin.gdx.skelapp;

public interface PrefCodec {
    String encodeKey(String key);
    String encodeBoolean(Boolean value);
    String encodeValue(String value);
}
