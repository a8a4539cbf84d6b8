/*
 * Receives each pixmap a loader has read, together with its file name.
 */
package com.peltelin.bluecoloringbook.pixmaploader;

import com.badlogic.gdx.graphics.Pixmap;

public interface PixmapCallback {

    public void onPixmapLoaded(String fileName, Pixmap pixmap);
}
