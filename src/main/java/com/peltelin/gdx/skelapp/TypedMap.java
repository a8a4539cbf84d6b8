/*
 * String-keyed ArrayMap whose typed getters return the default whenever a value is missing or of
 * another type, and never throw ClassCastException. Single-argument getters default to null. The
 * put methods only delegate to put, so no type is converted: after putInteger("n", 5),
 * getLong("n", 0L) returns 0L.
 */
package com.peltelin.gdx.skelapp;

import com.badlogic.gdx.utils.ArrayMap;

public class TypedMap extends ArrayMap<String,Object> {
    public String getString(String key, String def) {
        Object o = get(key);

        return (o == null || !(o instanceof String)) ? def : (String)o;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public Integer getInteger(String key, Integer def) {
        Object o = get(key);

        return (o == null || !(o instanceof Integer)) ? def : (Integer)o;
    }

    public Integer getInteger(String key) {
        return getInteger(key, null);
    }

    public Long getLong(String key, Long def) {
        Object o = get(key);

        return (o == null || !(o instanceof Long)) ? def : (Long)o;
    }

    public Long getLong(String key) {
        return getLong(key, null);
    }

    public Object getObject(String key, Object def) {
        Object o = get(key);
        // A value stored as null cannot be told apart from a missing key; both return def.
        return (o == null) ? def : o;
    }

    public Object getObject(String key) {
        return getObject(key, null);
    }

    public void putString(String key, String val) {
        put(key, val);
    }

    public void putInteger(String key, Integer val) {
        put(key, val);
    }

    public void putLong(String key, Long val) {
        put(key, val);
    }

    public void putObject(String key, Object val) {
        put(key, val);
    }
}
