package com.peltelin.bluecoloringbook;

import com.peltelin.bluecoloringbook.records.FolderEntry;
import com.peltelin.bluecoloringbook.records.TimedRecord;

import java.util.Iterator;

public class DefaultsImporter {

    final private static String logTag = DefaultsImporter.class.getSimpleName();

    final private PictureVisibility visibility;
    final private SavedPictureRepository savedPictures;

    public DefaultsImporter(PictureVisibility visibility, SavedPictureRepository savedPictures) {
        this.visibility = visibility;
        this.savedPictures = savedPictures;
    }

    /**
     * Hides every picture returned by savedPictures.list(true). The imported flag is set only after all
     * entries are written, so an interrupted run repeats on the next call.
     */
    public void applyDefaults() {
        if (!visibility.isImported()) {
            Iterator iterator = savedPictures.list(true).iterator();
            while (iterator.hasNext()) {
                // Every listed item must be a TimedRecord, otherwise the cast throws
                // ClassCastException.
                FolderEntry entry = ((TimedRecord) iterator.next()).getEntry();
                visibility.setVisible(entry, false);
            }
            visibility.setImported(true);
        }
    }

}
