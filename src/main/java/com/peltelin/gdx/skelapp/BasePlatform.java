/*
 * Keeps the Logger passed to the constructor and returns it from getLogger for every subclass.
 */
package com.peltelin.gdx.skelapp;

public abstract class BasePlatform implements Platform {
    private final Logger logger;

    protected BasePlatform(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }
}
