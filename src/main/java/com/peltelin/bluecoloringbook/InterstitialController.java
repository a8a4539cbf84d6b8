package com.peltelin.bluecoloringbook;

import com.peltelin.gdx.skelapp.GameListener;

public class InterstitialController {

    final private static String logTag = InterstitialController.class.getSimpleName();

    final private GameListener ad;

    private Runnable onClosed;
    private boolean shown = false;

    private class AdListener2 extends GameListener.BaseListener {

        private boolean loaded = false;

    }

    public InterstitialController(GameListener adapter) {
        this.ad = adapter;
        // The listener is registered before the first show call.
        ad.setListener(new AdListener2());
        ad.show();
    }

    public void show(Runnable onClosed) {
        // Stored before ad.pause() is called.
        this.onClosed = onClosed;
        ad.pause();
    }

    public boolean isShown() {
        return shown;
    }

    public void load() {
        ad.show();
    }

}
