/*
 * Sink for info text and throwables; BasePlatform hands it out through getLogger.
 */
package com.peltelin.gdx.skelapp;

public interface Logger {
    void logInfo(String text);
    void logError(Throwable e);
}
