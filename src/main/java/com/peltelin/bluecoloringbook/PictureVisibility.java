/*
 * Keeps a visibility flag per picture in the "nnew" preferences, keyed by the entry's built path,
 * plus an "impok" flag that DefaultsImporter reads and sets around its one-time hiding pass.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.peltelin.bluecoloringbook.records.FolderEntry;

public class PictureVisibility {

    final private Preferences prefs;

    public PictureVisibility() {
        prefs = Gdx.app.getPreferences("nnew");
    }

    public boolean isVisible(FolderEntry entry) {
        String key = entry.buildPath().toString();
        // Defaults to true, so a picture with no stored flag counts as visible.
        return prefs.getBoolean(key, true);
    }

    public void setVisible(FolderEntry entry, boolean visible) {
        String key = entry.buildPath().toString();
        prefs.putBoolean(key, visible);
        prefs.flush();
    }

    /**
     * Package-private; only DefaultsImporter uses it to decide whether its hiding pass still has
     * to run.
     */
    boolean isImported() {
        return prefs.getBoolean("impok", false);
    }

    void setImported(boolean imported) {
        prefs.putBoolean("impok", imported);
        prefs.flush();
    }

}
