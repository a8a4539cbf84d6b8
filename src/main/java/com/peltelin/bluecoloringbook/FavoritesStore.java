package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.peltelin.bluecoloringbook.util.FileLineReader;
import com.peltelin.bluecoloringbook.util.FileLineWriter;

/**
 * Records user favorites.
 */
public class FavoritesStore {

    @SuppressWarnings("unused")
    private static final String TAG = FavoritesStore.class.getSimpleName();

    private final Array<String> favoriteIds;
    private final FileHandle file;
    private final FileLineReader loader;
    private final FileLineWriter persister;
    private boolean loaded;

    /**
     * Creates an instance with the given favorites file.
     *
     * @param file the favorites file
     */
    public FavoritesStore(final FileHandle file) {
        this.file = file;
        favoriteIds = new Array<>();
        persister = new FileLineWriter();
        // Each line of the file becomes one id, in file order, so the last line is the most
        // recently added favorite.
        loader = new FileLineReader() {
            @Override
            protected void onLine(final String line) {
                favoriteIds.add(line);
            }
        };
    }

    /**
     * Gets the known favorites.
     */
    public Array<String> getFavorites() {
        ensureLoaded();
        // Returns the live array rather than a snapshot, so callers see later add and remove
        // calls.
        return favoriteIds;
    }

    /**
     * Add a favorite item for persistence and retrieval later on.
     *
     * @param path the item URL.
     */
    public void add(final String path) {
        ensureLoaded();
        favoriteIds.add(path);
        // The whole list is rewritten on every change. Add does not check for duplicates.
        persister.writeLines(file, 4096, favoriteIds);
    }

    /**
     * Remove a favorite item.
     * Note that this does not require the initial entry to be the same, as
     * long as the path is unchanged.
     *
     * @param path the item URL.
     */
    public void remove(final String path) {
        ensureLoaded();
        // Matches with equals and removes only the first occurrence, so a path added twice stays
        // listed once.
        favoriteIds.removeValue(path, false);
        persister.writeLines(file, 4096, favoriteIds);
    }

    /**
     * Toggle favorite state of given path.
     *
     * @param path the item URL.
     * @return {@code true} if the entry was added
     */
    public boolean toggle(final String path) {
        ensureLoaded();
        boolean added = false;
        // Uses equals, so any string with the same path toggles off.
        if (favoriteIds.contains(path, false)) {
            remove(path);
        } else {
            add(path);
            added = true;
        }
        return added;
    }

    /**
     * Checks the existence of a favorite item.
     *
     * @param path the item URL
     * @return {@code true} if the URL is a known favorite
     */
    public boolean contains(final String path) {
        ensureLoaded();
        return favoriteIds.contains(path, false);
    }

    private void ensureLoaded() {
        if (!loaded) {
            // Set before reading, so a read that throws is not retried by later calls.
            loaded = true;
            // Every public method calls this first, so the file is read once and the array is its
            // only in-memory copy.
            favoriteIds.clear();
            loader.readLines(file, 4096);
        }
    }

}
