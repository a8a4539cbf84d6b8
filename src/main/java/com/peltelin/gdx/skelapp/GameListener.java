package com.peltelin.gdx.skelapp;

/**
 * Lifecycle hooks of the video-ad service: show loads an ad, pause plays it. The Listener hears
 * when an ad is loaded and when it is closed.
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
        void onLoaded();

        /** completed is true when the ad was watched to the end. */
        void onClosed(boolean completed);
    }
}
