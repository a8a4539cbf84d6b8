package com.peltelin.gdx.pixmap2;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * Runnable that disposes the given Pixmap when executed.
 */
public class PixmapDisposer implements Runnable {
    private final Pixmap pixmap;

    public PixmapDisposer(Pixmap pixmap) {
        this.pixmap = pixmap;
    }

    @Override
    public void run() {
        // Meant to run once; the Pixmap must not be used afterwards.
        pixmap.dispose();
    }
}
