/*
 * Source of the debug flag and version that AndroidPlatform forwards, plus a channel string.
 */
package com.peltelin.gdx.skelapp;

public interface AppInfo {
    boolean isDebug();
    String getVersion();
    String getChannel();
}
