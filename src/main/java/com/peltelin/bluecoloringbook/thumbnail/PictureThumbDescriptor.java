/*
 * Describes the pixmap asset for a folder entry's picture thumbnail. Its path comes from getPath
 * on the PictureThumb source, using the folder name and entry name. The ColoredIcon and loader
 * parameters are passed through to ThumbDescriptor.
 */
package com.peltelin.bluecoloringbook.thumbnail;

import com.peltelin.bluecoloringbook.PictureSource;
import com.peltelin.bluecoloringbook.records.FolderEntry;
import com.peltelin.bluecoloringbook.pixmaploader.PixmapLoaderParameters;
import com.peltelin.bluecoloringbook.widget.ColoredIcon;

public class PictureThumbDescriptor extends ThumbDescriptor {

    public static PictureSource thumbSource() {
        return PictureSource.PictureThumb;
    }

    public PictureThumbDescriptor(FolderEntry entry
            , ColoredIcon widget
            , PixmapLoaderParameters params) {

        super(
                PictureThumbDescriptor.resolvePath( PictureThumbDescriptor.thumbSource(), entry )
                , widget
                , params
        );

    }

    /**
     * Static so it can be called within the super(...) arguments, before the instance exists.
     */
    private static String resolvePath(PictureSource src, FolderEntry entry) {
        return src.getPath( entry.getFolder().getName(), entry.getName() );
    }
}
