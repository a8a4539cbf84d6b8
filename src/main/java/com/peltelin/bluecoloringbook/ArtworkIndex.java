/*
 * Builds, caches and looks up the sorted artwork entries of each category folder under a root
 * folder. listArtworks and findArtwork load a category the first time its folder name is asked
 * for, through loadCategory, which lists the folder, sorts the files with the file-name comparator
 * and wraps each file as a FolderEntry. Each entry's selected flag comes from the favorites store,
 * using a "folder/name" key. Later calls reuse the cached array, so a folder is listed at most
 * once for the life of this index.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Sort;
import com.peltelin.bluecoloringbook.util.FileNameComparator;
import com.peltelin.bluecoloringbook.records.Category;
import com.peltelin.bluecoloringbook.records.FolderEntry;
import com.peltelin.bluecoloringbook.records.RootFolderEntry;

public final class ArtworkIndex {

    final private static String logTag = ArtworkIndex.class.getSimpleName();

    final private FileHandle root;
    /**
     * Keyed by category folder name; filled only by loadCategory and never cleared here, so a
     * returned array is the same object on every later call.
     */
    final private ArrayMap<String, Array<FolderEntry>> cache;
    final private FileNameComparator sorter;
    final private FavoritesStore favorites;

    public ArtworkIndex(FileHandle root, FavoritesStore favorites,
                        FreePictureList freePictures) {
        this.root = root;
        cache = new ArrayMap<>();
        sorter = new FileNameComparator(freePictures, 4);
        this.favorites = favorites;
    }

    public Array<FolderEntry> listArtworks(Category category) {
        String folder = category.getFolderName();
        if (!cache.containsKey(folder))
            loadCategory(category);
        return cache.get(folder);
    }

    /** Looks up the provided name in cache and returns accordingly, otherwise returns a {@link RootFolderEntry}.
     * @param category The category, the first part of path
     * @param artworkName The second part of path*/
    public FolderEntry findArtwork(Category category, String artworkName) {
        String folder = category.getFolderName();
        if (!cache.containsKey(folder))
            loadCategory(category);
        // Linear scan comparing names exactly; the first entry with an equal name wins.
        for (FolderEntry entry : cache.get(folder)) {
            if (artworkName.equals(entry.getName()))
                return entry;
        }
        return new RootFolderEntry(artworkName, category);
    }

    private void loadCategory(Category category) {
        String folder = category.getFolderName();
        FileHandle[] files = root.child(folder).list();
        // Sorting happens before the entries are wrapped, so the cached array keeps the
        // comparator's order.
        Sort.instance().sort(files, sorter);
        Array<FolderEntry> result = new Array<FolderEntry>(files.length);
        for (FileHandle file : files) {
            // The extension is dropped, so "cat.png" becomes the name "cat", which is what
            // findArtwork compares against.
            FolderEntry entry = createArtwork(file.nameWithoutExtension(), category);
            result.add(entry);
        }
        cache.put(folder, result);
    }

    private FolderEntry createArtwork(String name, Category category) {
        FolderEntry entry = new FolderEntry(name, category);
        // For folder "animals" and name "cat" the key is "animals/cat", the same form
        // PaintTimeStore builds.
        String key = category.getFolderName() + "/" + name;
        entry.setSelected(favorites.contains(key));
        return entry;
    }

}
