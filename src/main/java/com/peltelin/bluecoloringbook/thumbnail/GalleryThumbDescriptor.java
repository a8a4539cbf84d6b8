/*
 * Describes the pixmap asset for one timed record's gallery thumbnail. Its file path comes from
 * the GalleryThumb picture source, built from the entry's folder name, the entry name and the
 * record's timestamp. The widget and loader parameters are handed unchanged to ThumbDescriptor.
 */
package com.peltelin.bluecoloringbook.thumbnail;

import com.peltelin.bluecoloringbook.PictureSource;
import com.peltelin.bluecoloringbook.records.FolderEntry;
import com.peltelin.bluecoloringbook.records.TimedRecord;
import com.peltelin.bluecoloringbook.pixmaploader.PixmapLoaderParameters;
import com.peltelin.bluecoloringbook.widget.ColoredIcon;

public class GalleryThumbDescriptor extends ThumbDescriptor {

    public static PictureSource thumbSource() {
        return PictureSource.GalleryThumb;
    }

    public GalleryThumbDescriptor(TimedRecord rec
            , ColoredIcon widget
            , PixmapLoaderParameters params) {

        super(
                GalleryThumbDescriptor.resolvePath( GalleryThumbDescriptor.thumbSource(), rec )
                , widget
                , params
        );

    }

    /**
     * Static because it is called inside the super(...) argument list, where no instance methods
     * are available yet. It reads the timestamp and folder entry from the record and passes them
     * to buildPath.
     */
    private static String resolvePath(PictureSource src, TimedRecord rec) {
        long stamp = rec.getTimestamp();
        FolderEntry entry = rec.getEntry();

        return src.buildPath( entry.getFolder().getName(), entry.getName(), stamp );
    }
}
