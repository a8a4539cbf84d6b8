// Stand-in for the rewarded video-ad service behind the app's GameListener: no network, no ad.
// show() loads an ad at once; pause() plays the loaded ad, which is watched to the end at once.
package com.peltelin.gdx.skelapp;

public class SkeletonHandle implements GameListener {
    private Listener listener;
    private boolean loaded;

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        loaded = true;
        if (listener != null) {
            listener.onLoaded();
        }
    }

    @Override
    public void pause() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onClosed(true);
            }
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }
}
