/*
 * Stores a millisecond value per artwork in the "pmtime" preferences under a "folder/name" key.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.peltelin.bluecoloringbook.records.FolderEntry;

public class PaintTimeStore {

    final private Preferences prefs;

    public PaintTimeStore() {
        this.prefs = Gdx.app.getPreferences("pmtime");
    }

    public void setPaintTime(FolderEntry entry, long millis) {
        String key = keyOf(entry);
        prefs.putLong(key, millis);
        // Written to storage at once; clearPaintTime does not flush, so a removal is kept only
        // when these preferences are flushed later.
        prefs.flush();
    }

    public long getPaintTime(FolderEntry entry) {
        String key = keyOf(entry);
        // Gives 0 for an artwork with no stored value.
        return prefs.getLong(key, 0);
    }

    public void clearPaintTime(FolderEntry entry) {
        String key = keyOf(entry);
        prefs.remove(key);
    }

    private String keyOf(FolderEntry entry) {
        return entry.getFolder().getFolderName() + "/" + entry.getName();
    }

}
