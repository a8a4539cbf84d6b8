/*
 * Pixmap loader parameters carrying an optional callback; leaving it null disables notification.
 */
package com.peltelin.bluecoloringbook.pixmaploader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.Pixmap;

public class PixmapLoaderParameters extends AssetLoaderParameters<Pixmap> {

    public PixmapCallback callback;
}
