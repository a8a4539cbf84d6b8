/*
 * Drives one ad through a GameListener. The constructor registers the private listener and calls
 * show() on the ad; isReady stays true from onLoaded until the next close. show(Runnable) stores
 * the runnable and calls pause() on the ad. On close, the listener clears both the loaded flag and
 * the pending runnable.
 */
package com.peltelin.bluecoloringbook;

import com.peltelin.gdx.skelapp.GameListener;

public class InterstitialController {

    final private static String logTag = InterstitialController.class.getSimpleName();

    final private GameListener ad;

    private Runnable onClosed;
    private boolean shown = false;

    private class AdListener extends GameListener.BaseListener {

        private boolean loaded = false;

        @Override
        public void onLoaded() {
            loaded = true;
        }

        /**
         * onClosed runs once, and only for an ad watched to the end.
         */
        @Override
        public void onClosed(boolean completed) {
            // Reset first so isReady reports false until the ad reports a new load.
            loaded = false;
            // The runnable is taken and cleared before it runs, so it cannot run twice, and a
            // show() call made inside it keeps its new runnable.
            Runnable r = onClosed;
            onClosed = null;
            if (completed && r != null) {
                r.run();
            }
        }
    }

    private final AdListener listener = new AdListener();

    public InterstitialController(GameListener adapter) {
        this.ad = adapter;
        ad.setListener(listener);
        ad.show();
    }

    public void show(Runnable onClosed) {
        this.onClosed = onClosed;
        ad.pause();
    }

    public boolean isReady() {
        return listener.loaded;
    }

    public boolean isShown() {
        return shown;
    }

    public void load() {
        ad.show();
    }

}
