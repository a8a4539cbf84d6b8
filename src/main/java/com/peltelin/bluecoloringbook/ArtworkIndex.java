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
     * Keyed by category folder name. Each category is listed from disk once and never reloaded.
     */
    final private ArrayMap<String, Array<FolderEntry>> cache;
    final private FileNameComparator sorter;
    final private FavoritesStore thumbnails;

    public ArtworkIndex(FileHandle root, FavoritesStore thumbnails,
                        FreePictureList freePictures) {
        this.root = root;
        cache = new ArrayMap<>();
        sorter = new FileNameComparator(freePictures, 4);
        this.thumbnails = thumbnails;
    }

    public Array<FolderEntry> listArtworks(Category c) {
        String f = c.getFolderName();
        // The cached array itself is returned, so callers share it.
        if (!cache.containsKey(f))
            loadCategory(c);
        return cache.get(f);
    }

    /** Looks up the provided name in cache and returns accordingly, otherwise returns a {@link RootFolderEntry}.
     * @param c The category, the first part of path
     * @param artworkName The second part of path*/
    public FolderEntry findArtwork(Category c, String artworkName) {
        String f = c.getFolderName();
        if (!cache.containsKey(f))
            loadCategory(c);
        // Linear scan over the category's entries by name.
        for (FolderEntry entry : cache.get(f)) {
            if (artworkName.equals(entry.getName()))
                return entry;
        }
        // For an unknown name a new RootFolderEntry is built on each call and not added to the
        // cache.
        FolderEntry entry = new RootFolderEntry(artworkName, c);
        return entry;
    }

    private void loadCategory(Category c) {
        String folder = c.getFolderName();
        FileHandle[] files = root.child(folder).list();
        // Sorted before entries are built, so the cached list keeps the comparator's order.
        Sort.instance().sort(files, sorter);
        Array<FolderEntry> result = new Array<FolderEntry>(files.length);
        for (FileHandle file : files) {
            FolderEntry entry = createArtwork(file.nameWithoutExtension(), c);
            result.add(entry);
        }
        cache.put(folder, result);
    }

    private FolderEntry createArtwork(String name, Category c) {
        FolderEntry entry = new FolderEntry(name, c);
        String key = c.getFolderName() + "/" + name;
        // The selected flag is read once at load under "folder/name", e.g. "animals/cat". Later
        // changes to the store are not reflected in cached entries.
        entry.setSelected(thumbnails.contains(key));
        return entry;
    }

}
