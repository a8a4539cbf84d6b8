package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Sort;
import com.peltelin.bluecoloringbook.records.FolderEntry;
import com.peltelin.bluecoloringbook.records.TimedRecord;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Utility class to map files to a list of saves.
 */
public class SavedPictureRepository {

    private final NewestFirstComparator newestFirst;
    private final ArtworkResolver source;
    /**
     * Cached listing of gallery files, newest first. It is null until the first list call.
     */
    private FileHandle[] files;

    public SavedPictureRepository(final ArtworkResolver source) {
        this.source = source;
        newestFirst = new NewestFirstComparator();
    }

    /**
     * Gets an iterable for saved pictures.
     *
     * @param force {@code true} to force reloading the list of pictures even
     *              if cached.
     */
    public SavedPictureIterable list(final boolean force) {
        // Without force the cached array is reused, so saves written or deleted since the last
        // reload are not seen.
        if (force || files == null) {
            reload();
        }
        // The iterable reads the files field each time it makes an iterator, so it sees a later
        // reload. Iterators already made keep their own array.
        return new SavedPictureIterable();
    }

    /**
     * Deletes a record.
     *
     * @param record the saved record to be deleted
     */
    public void delete(final TimedRecord record) {
        final FolderEntry entry = record.getEntry();
        final long timestamp = record.getTimestamp();
        final String name = entry.getName();
        final String folder = entry.getFolder().getName();

        // A save consists of three files resolved from folder, name and timestamp: the gallery
        // image, its thumbnail and its border. The cached listing is not updated; call list(true)
        // to drop the deleted entry.
        PictureSource.Gallery.resolveFileHandle(folder, name, timestamp).delete();
        PictureSource.GalleryThumb.resolveFileHandle(folder, name, timestamp).delete();
        PictureSource.GalleryBorder.resolveFileHandle(folder, name, timestamp).delete();
    }

    /**
     * Reloads the list of files.
     */
    private void reload() {
        final String ext = PictureSource.Gallery.getExtension();
        // Only files with the gallery extension are listed.
        files = PictureSource.Gallery.getFolderHandle().list(ext);
        Sort.instance().sort(files, newestFirst);
    }

    /**
     * Support class for sorting newest files first.
     */
    private static class NewestFirstComparator implements Comparator {

        @Override
        public int compare(final Object t1, final Object t2) {
            return compareModified((FileHandle) t1, (FileHandle) t2);
        }

        /**
         * Compares relative last modification of the given two files.
         */
        public int compareModified(final FileHandle f1, final FileHandle f2) {
            final long l1 = f1.lastModified();
            final long l2 = f2.lastModified();
            // Taking the signum avoids casting the long difference to int. For example, a gap of
            // 4294967296 ms would cast to 0 and make the two files look equally old.
            return (int) Math.signum(l2 - l1);
        }

    }

    /**
     * Saved picture iterator.
     */
    public static class SavedPictureIterator implements Iterator {

        private final FileHandle[] files;
        private final ArtworkResolver source;
        /**
         * Starts at 0. Files are sorted newest first, so iteration runs newest first.
         */
        private int index;

        public SavedPictureIterator(final ArtworkResolver source,
                                    final FileHandle[] files) {
            this.source = source;
            this.files = files;
        }

        @Override
        public boolean hasNext() {
            return index < files.length;
        }

        @Override
        public Object next() {
            return nextSaved();
        }

        /**
         * Gets the next saved picture.
         *
         * @throws IllegalArgumentException if file names not in correct format
         */
        public TimedRecord nextSaved() {
            // Names have the form "category-id-timestamp", for example
            // "animals-0022a-1500000000000". Any extra '-' in a part fails the length check. The
            // index advances before parsing, so a bad file is skipped on the next call.
            final String name = files[index++].nameWithoutExtension();
            final String[] parts = name.split("-");
            if (parts.length != 3) {
                throw new IllegalArgumentException("invalid file " + name);
            }
            final String category = parts[0];
            final String id = parts[1];
            // A non-numeric timestamp throws NumberFormatException, which is also an
            // IllegalArgumentException.
            final long timestamp = Long.valueOf(parts[2]);
            final FolderEntry entry = source.getArtwork(category, id);
            return new TimedRecord(entry, timestamp);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Iterable for saved pictures.
     */
    public class SavedPictureIterable implements Iterable<TimedRecord> {

        @Override
        public Iterator iterator() {
            return newIterator();
        }

        /**
         * Gets a new saved-picture iterator.
         */
        public SavedPictureIterator newIterator() {
            return new SavedPictureIterator(source, files);
        }
    }
}
