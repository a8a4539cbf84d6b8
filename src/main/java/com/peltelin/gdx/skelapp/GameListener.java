package com.peltelin.gdx.skelapp;

/**
 * Lifecycle hooks; Listener and BaseListener declare no members.
 */
public interface GameListener {
    void setListener(Listener listener);

    void pause();

    void destroy();

    void resume();

    void hide();

    void show();

    abstract class BaseListener implements Listener {
    }

    interface Listener {
    }
}
