/*
 * A Pixmap asset descriptor that also carries the widget waiting for the thumbnail and the loader
 * parameters. The parameters also go to the base descriptor, so the loader sees the same object.
 */
package com.peltelin.bluecoloringbook.thumbnail;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.graphics.Pixmap;
import com.peltelin.bluecoloringbook.pixmaploader.PixmapLoaderParameters;
import com.peltelin.bluecoloringbook.widget.ColoredIcon;

public class ThumbDescriptor extends AssetDescriptor<Pixmap> {

    public final ColoredIcon widget;
    public final PixmapLoaderParameters params;

    public ThumbDescriptor(String fileName
            , ColoredIcon widget
            , PixmapLoaderParameters params) {

        // The params instance is passed as the descriptor's loader parameters, so its callback is
        // the one the pixmap loaders invoke.
        super( fileName, Pixmap.class, params );

        this.widget = widget;
        this.params = params;
    }

}
