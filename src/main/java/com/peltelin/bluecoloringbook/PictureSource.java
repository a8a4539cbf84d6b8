/*
 * Maps each kind of picture file to a folder, an extension and a path scheme, and resolves paths
 * to libGDX file handles. Internal and PictureThumb read bundled internal files and build
 * category/name paths. The three gallery sources use local storage with category-name-timestamp
 * names and the .cim extension. Share is also local but uses .png and an underscore after the
 * category. getPath and getFileHandle are the two-argument entry points, and they delegate to each
 * constant's buildPath and resolveFileHandle.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public enum PictureSource
{

    /**
     * Bundled, read-only assets under pictures/, opened through Gdx.files.internal.
     */
    Internal
    {
        public String getFolder()
        {
            return "pictures";
        }

        public String getExtension()
        {
            return ".png";
        }

        public FileHandle getFolderHandle()
        {
            return Gdx.files.internal(getFolder());
        }

        // timestamp is ignored here. For example, ("a", "b", 5) gives "pictures/a/b.png".
        public String buildPath(String category, String name, long timestamp)
        {
            return (new StringBuilder()).append(getFolder()).append("/").append(category).append("/").append(name).append(getExtension()).toString();
        }

        public FileHandle resolveFileHandle(String category, String name, long timestamp)
        {
            return Gdx.files.internal(buildPath(category, name, timestamp));
        }

    },
    /**
     * Same scheme as Internal under thumbs/, also ignoring timestamp: ("a", "b", 5) gives
     * "thumbs/a/b.png".
     */
    PictureThumb
    {
        public String getFolder()
        {
            return "thumbs";
        }

        public String getExtension()
        {
            return ".png";
        }

        public FileHandle getFolderHandle()
        {
            return Gdx.files.internal(getFolder());
        }

        public String buildPath(String category, String name, long timestamp)
        {
            return (new StringBuilder()).append(getFolder()).append("/").append(category).append("/").append(name).append(getExtension()).toString();
        }

        public FileHandle resolveFileHandle(String category, String name, long timestamp)
        {
            return Gdx.files.internal(buildPath(category, name, timestamp));
        }

    },
    /**
     * Local storage, so unlike the internal sources these files can be written.
     */
    Gallery
    {
        public String getFolder()
        {
            return "img/gallery/pic";
        }

        public String getExtension()
        {
            return ".cim";
        }

        public FileHandle getFolderHandle()
        {
            return Gdx.files.local(getFolder());
        }

        public String buildPath(String category, String name, long timestamp)
        {
            // category, name and timestamp are joined with dashes. For example, ("a", "b", 3) gives
            // "img/gallery/pic/a-b-3.cim".
            return (new StringBuilder()).append(getFolder()).append("/").append(category).append("-").append(name).append("-").append(timestamp).append(getExtension()).toString();
        }

        public FileHandle resolveFileHandle(String category, String name, long timestamp)
        {
            return Gdx.files.local(buildPath(category, name, timestamp));
        }

    },
    /**
     * Same naming as Gallery in img/gallery/bd: ("a", "b", 3) gives "img/gallery/bd/a-b-3.cim", so
     * a border and its picture share a file name and differ only in folder.
     */
    GalleryBorder
    {
        public String getFolder()
        {
            return "img/gallery/bd";
        }

        public String getExtension()
        {
            return ".cim";
        }

        public FileHandle getFolderHandle()
        {
            return Gdx.files.local(getFolder());
        }

        public String buildPath(String category, String name, long timestamp)
        {
            return (new StringBuilder()).append(getFolder()).append("/").append(category).append("-").append(name).append("-").append(timestamp).append(getExtension()).toString();
        }

        public FileHandle resolveFileHandle(String category, String name, long timestamp)
        {
            return Gdx.files.local(buildPath(category, name, timestamp));
        }

    },
    /**
     * Same naming again: ("a", "b", 3) gives "img/gallery/thumb/a-b-3.cim".
     */
    GalleryThumb
    {
        public String getFolder()
        {
            return "img/gallery/thumb";
        }

        public String getExtension()
        {
            return ".cim";
        }

        public FileHandle getFolderHandle()
        {
            return Gdx.files.local(getFolder());
        }

        public String buildPath(String category, String name, long timestamp)
        {
            return (new StringBuilder()).append(getFolder()).append("/").append(category).append("-").append(name).append("-").append(timestamp).append(getExtension()).toString();
        }

        public FileHandle resolveFileHandle(String category, String name, long timestamp)
        {
            return Gdx.files.local(buildPath(category, name, timestamp));
        }

    },
    /**
     * The only local source that writes .png rather than .cim.
     */
    Share
    {
        public String getFolder()
        {
            return "img/gallery/share";
        }

        public String getExtension()
        {
            return ".png";
        }

        public FileHandle getFolderHandle()
        {
            return Gdx.files.local(getFolder());
        }

        public String buildPath(String category, String name, long timestamp)
        {
            // An underscore separates category from name. For example, ("a", "b", 3) gives
            // "img/gallery/share/a_b-3.png".
            return (new StringBuilder()).append(getFolder()).append("/").append(category).append("_").append(name).append("-").append(timestamp).append(getExtension()).toString();
        }

        public FileHandle resolveFileHandle(String category, String name, long timestamp)
        {
            return Gdx.files.local(buildPath(category, name, timestamp));
        }

    };

    /**
     * timestamp is fixed at 1, so gallery and share names end in "-1"; internal paths are unchanged.
     */
    public String getPath(String category, String name)
    {
        return buildPath(category, name, 1L);
    }

    /**
     * Pairs with getPath, since both pass timestamp 1: Gallery.getFileHandle("a", "b") resolves
     * "img/gallery/pic/a-b-1.cim".
     */
    public FileHandle getFileHandle(String category, String name)
    {
        return resolveFileHandle(category, name, 1L);
    }

    /**
     * Includes the leading dot, so buildPath appends it directly after the name or timestamp.
     */
    public abstract String getExtension();

    /**
     * Internal sources put the category in a subfolder; the local sources keep all files of a
     * source in one flat folder, with the category as a name prefix.
     */
    public abstract String buildPath(String category, String name, long timestamp);

    /**
     * Returns the folder as an internal or local handle, matching what resolveFileHandle uses for
     * that constant.
     */
    public abstract FileHandle getFolderHandle();

    public abstract FileHandle resolveFileHandle(String category, String name, long timestamp);

    private static final PictureSource VALUES[] = values();

}
