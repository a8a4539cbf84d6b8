/*
 * Describes a picture thumbnail pixmap for a folder entry, tied to an ItemButton widget. The path
 * comes from getPath on the PictureThumb source with the folder and entry names, the same
 * derivation PictureThumbDescriptor and PictureThumbPixmapDescriptor use.
 */
package com.peltelin.bluecoloringbook.thumbnail;

import com.peltelin.bluecoloringbook.PictureSource;
import com.peltelin.bluecoloringbook.records.FolderEntry;
import com.peltelin.bluecoloringbook.pixmaploader.PixmapLoaderParameters;
import com.peltelin.bluecoloringbook.widget.ItemButton;

public class PictureThumbRegionDescriptor extends ThumbDescriptor {

    public static PictureSource thumbSource() {
        return PictureSource.PictureThumb;
    }

    public PictureThumbRegionDescriptor(FolderEntry entry
            , ItemButton widget
            , PixmapLoaderParameters params) {

        super(
                PictureThumbRegionDescriptor.resolvePath( PictureThumbRegionDescriptor.thumbSource(), entry )
                , widget
                , params
        );

    }

    /**
     * Static so it can supply the file name inside the super(...) call.
     */
    private static String resolvePath(PictureSource src, FolderEntry entry) {
        return src.getPath( entry.getFolder().getName(), entry.getName() );
    }
}
