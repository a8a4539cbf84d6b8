package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.utils.Array;
import com.peltelin.bluecoloringbook.records.FolderEntry;

import java.util.Iterator;

/**
 * A helper class to loop over favorite pictures.
 */
public class FavoritesIterable implements Iterable<FolderEntry> {

    private final ArtworkResolver resolver;
    private final FavoritesStore favorites;

    @Override
    public Iterator iterator() {
        // A fresh iterator is created on every call, so each for-each loop starts again from the
        // newest favorite.
        return newIterator();
    }

    public FavoritesIterable(final ArtworkResolver resolver,
                             final FavoritesStore favorites) {
        this.resolver = resolver;
        this.favorites = favorites;
    }

    /**
     * Get a new iterator over favorite pictures.
     */
    public FavoritesIterator newIterator() {
        return new FavoritesIterator(resolver, favorites);
    }

    /**
     * An iterator over favorite pictures, from the last added to the first.
     * <p/>
     * Instances can be obtained from a {@link FavoritesIterable} instance.
     */
    public static class FavoritesIterator implements Iterator {

        private final ArtworkResolver resolver;
        private final Array<String> favoriteIds;
        private int index;

        public FavoritesIterator(final ArtworkResolver resolver,
                                 final FavoritesStore favorites) {
            this.resolver = resolver;
            // This is the store's own array, so favorites added or removed while iterating change
            // what this iterator reads.
            this.favoriteIds = favorites.getFavorites();
            // Starts at the last entry so iteration runs newest first. An empty list gives -1, and
            // hasNext is false at once.
            this.index = favoriteIds.size - 1;
        }

        @Override
        public boolean hasNext() {
            return index >= 0;
        }

        @Override
        public Object next() {
            return nextPicture();
        }

        /**
         * Get the next favorite picture.
         */
        public FolderEntry nextPicture() {
            // Reads the current slot, then moves toward 0. Calling this after hasNext returns
            // false reads index -1 and throws.
            final String id = favoriteIds.get(index--);
            return resolver.getArtworkByPath(id);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

}
