/*
 * Central model that builds the app's picture, favorites, saves and progress services and hands
 * them out to the rest of the app. The constructor wires them so each service receives the ones it
 * depends on: the favorites store feeds both the artwork index and the favorites iterable, and the
 * resolver combines the category catalog with that index. Methods such as deleteSaved and
 * updateLatestSave coordinate the saved-picture repository with the paint-time store. Music is
 * created on first request and released in dispose.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.peltelin.bluecoloringbook.records.Category;
import com.peltelin.bluecoloringbook.records.FolderEntry;
import com.peltelin.bluecoloringbook.records.TimedRecord;

import java.util.Iterator;

public final class AppModel implements Disposable {

    @SuppressWarnings("unused")
    private static final String TAG = AppModel.class.getSimpleName();

    private final FavoritesIterable favoritePictures;
    private final FavoritesStore favorites;
    private final ArtworkResolver artworkResolver;
    private final ArtworkIndex artworkIndex;
    private final CategoryCatalog entitlements;
    private final FreePictureList freePictures;
    private final PictureVisibility pictureVisibility;
    private final PaintTimeStore progressStore;
    private final SavedPictureRepository savedPictures;

    // loaded lazily on first access
    private PlaylistPlayer music;

    /**
     * isPaid is used only by the category catalog; every other service is built the same way for
     * free and paid installs.
     */
    public AppModel(boolean isPaid) {
        freePictures = new FreePictureList();

        // Favorites are kept in writable local storage, while pictures and music are read from the
        // bundled internal assets.
        final FileHandle favFile = Gdx.files.local("fav");
        favorites = new FavoritesStore(favFile);

        final ColorSource colorCatalog = ThemeProvider.getPalette();

        entitlements = new CategoryCatalog(colorCatalog, isPaid);

        final FileHandle dir = Gdx.files.internal("pictures");
        // The index needs the favorites store and the free list, so both must be created before
        // this line.
        artworkIndex = new ArtworkIndex(dir, favorites, freePictures);

        artworkResolver = new ArtworkResolver(entitlements, artworkIndex);

        favoritePictures = new FavoritesIterable(artworkResolver, favorites);

        savedPictures = new SavedPictureRepository(artworkResolver);

        progressStore = new PaintTimeStore();
        pictureVisibility = new PictureVisibility();

        // Runs last because it needs both the picture visibility and the saved picture repository.
        new DefaultsImporter(pictureVisibility, savedPictures).applyDefaults();
    }

    public FreePictureList getFreeList() {
        return freePictures;
    }

    public Category findCategory(final String categoryName) {
        return artworkResolver.getCategory(categoryName);
    }

    public FolderEntry findPicture(final String categoryName, final String pictureName) {
        return artworkResolver.getArtwork(categoryName, pictureName);
    }

    public Array<Category> getCategories() {
        return entitlements.getCategories();
    }

    public Array<FolderEntry> getPictures(final Category category) {
        return artworkIndex.listArtworks(category);
    }

    public SavedPictureRepository.SavedPictureIterable getSavedPictures(final boolean forceReload) {
        return savedPictures.list(forceReload);
    }

    public FavoritesIterable getFavoritePictures() {
        return favoritePictures;
    }

    /**
     * The favorite key is the string form of the entry's built path. The store's return value is
     * the new state, and it is copied onto the entry, so a picture toggled twice ends up not
     * selected.
     */
    public void toggleFavorite(final FolderEntry item) {
        final String path = item.buildPath().toString();
        final boolean favorite = favorites.toggle(path);
        item.setSelected(favorite);
    }

    public void deleteSaved(TimedRecord record) {
        FolderEntry entry = record.getEntry();

        // remove save
        savedPictures.delete(record);

        // clear the link to old saves
        long timestamp = progressStore.getPaintTime(entry);
        // The paint-time link is cleared only when it points at the save being deleted. For
        // example, if the link holds 200 and save 100 is deleted, 200 is kept because that save
        // still exists.
        if (record.getTimestamp() == timestamp) {
            progressStore.clearPaintTime(entry);
        }
    }

    public PaintTimeStore getProgressStore() {
        return progressStore;
    }

    public PictureVisibility getPictureVisibility() {
        return pictureVisibility;
    }

    /**
     * Updates the latest save for a given picture. This is the save that was *saved* latest, by looking
     * at the timestamps of the saved entries.
     *
     * @param entry the entry to be processed.
     */
    public void updateLatestSave(FolderEntry entry) {
        // The folder name, picture name and save timestamp together locate the gallery file whose
        // modification time is read below.
        final String category = entry.getFolder().getName();
        final String name = entry.getName();
        // Both values start at zero. If no save matches the entry, or every matching file reports
        // a modification time of zero, chosenSave stays zero and nothing is recorded.
        long maxUpdated = 0L;
        long chosenSave = 0L;
        Iterator iterator;
        // Passing false reuses the cached listing when there is one, so only files present at the
        // last reload are examined.
        SavedPictureRepository.SavedPictureIterable iterable = savedPictures.list(false);
        for (iterator = iterable.newIterator(); iterator.hasNext(); ) {
            long thisUpdated;
            final TimedRecord record = (TimedRecord) iterator.next();
            // Entries are compared by reference, so a record matches only when the resolver
            // returned this same FolderEntry instance.
            if (record.getEntry() == entry) {
                long save = record.getTimestamp();
                // Saves are ranked by the file's last-modified time, not by the timestamp in their
                // names. For example, saves 100 and 200 modified at 5000 and 3000 pick save 100.
                thisUpdated = PictureSource.Gallery.resolveFileHandle(category, name, save).lastModified();
                if (thisUpdated > maxUpdated) {
                    maxUpdated = thisUpdated;
                    chosenSave = save;
                }
            }
        }

        // record this latest save as the link to paint time/count
        if (chosenSave > 0L) {
            progressStore.setPaintTime(entry, chosenSave);
        }
    }

    public PlaylistPlayer getMusic() {
        // Built on the first call from the internal music folder and its playlist file; later
        // calls return the same player.
        if (music == null) {
            final PictureListLoader loader = new PictureListLoader(Gdx.files.internal("music"));
            music = new PlaylistPlayer(loader.readList(Gdx.files.internal("music/playlist")));
        }
        return music;
    }

    @Override
    public void dispose() {
        // The player exists only if getMusic was called, which is why it is checked for null.
        if (music != null) {
            music.dispose();
        }
    }

}
