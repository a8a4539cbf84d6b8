/*
 * Describes a picture thumbnail pixmap for a folder entry, tied to an ItemButton widget. The path
 * is derived exactly as in PictureThumbDescriptor, from the PictureThumb source's getPath on the
 * folder and entry names. For the same entry, both descriptors therefore name the same file.
 */
package com.peltelin.bluecoloringbook.thumbnail;

import com.peltelin.bluecoloringbook.PictureSource;
import com.peltelin.bluecoloringbook.records.FolderEntry;
import com.peltelin.bluecoloringbook.pixmaploader.PixmapLoaderParameters;
import com.peltelin.bluecoloringbook.widget.ItemButton;

public class PictureThumbPixmapDescriptor extends ThumbDescriptor {

    public static PictureSource thumbSource() {
        return PictureSource.PictureThumb;
    }

    public PictureThumbPixmapDescriptor(FolderEntry entry
            , ItemButton widget
            , PixmapLoaderParameters params) {

        super(
                PictureThumbPixmapDescriptor.resolvePath( PictureThumbPixmapDescriptor.thumbSource(), entry )
                , widget
                , params
        );

    }

    /**
     * Static because it runs in the super(...) argument list, before the instance is built.
     */
    private static String resolvePath(PictureSource src, FolderEntry entry) {
        return src.getPath( entry.getFolder().getName(), entry.getName() );
    }
}
