package com.peltelin.bluecoloringbook;

import com.peltelin.bluecoloringbook.records.FolderEntry;
import com.peltelin.bluecoloringbook.records.TimedRecord;

import java.util.Iterator;

public class DefaultsImporter {

    final private static String logTag = DefaultsImporter.class.getSimpleName();

    final private PictureVisibility prefs;
    final private SavedPictureRepository catalog;

    public DefaultsImporter(PictureVisibility prefs, SavedPictureRepository catalog) {
        this.prefs = prefs;
        this.catalog = catalog;
    }

    /**
     * Hides every picture returned by catalog.list(true). The imported flag is set only after all
     * entries are written, so an interrupted run repeats on the next call.
     */
    public void applyDefaults() {
        if (!prefs.isImported()) {
            Iterator iterator = catalog.list(true).iterator();
            while (iterator.hasNext()) {
                // Every listed item must be a TimedRecord, otherwise the cast throws
                // ClassCastException.
                FolderEntry fe = ((TimedRecord) iterator.next()).getEntry();
                prefs.setVisible(fe, false);
            }
            prefs.setImported(true);
        }
    }

}
