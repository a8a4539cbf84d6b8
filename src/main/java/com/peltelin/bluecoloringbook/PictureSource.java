package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Each constant maps a picture kind to a folder, extension and storage root. Internal and
 * PictureThumb read bundled internal files; the rest use local storage.
 */
public enum PictureSource
{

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

        // l is ignored here. For example, ("a", "b", 5) gives "pictures/a/b.png".
        public String buildPath(String s, String s1, long l)
        {
            return (new StringBuilder()).append(getFolder()).append("/").append(s).append("/").append(s1).append(getExtension()).toString();
        }

        public FileHandle resolveFileHandle(String s, String s1, long l)
        {
            return Gdx.files.internal(buildPath(s, s1, l));
        }

    },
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

        public String buildPath(String s, String s1, long l)
        {
            return (new StringBuilder()).append(getFolder()).append("/").append(s).append("/").append(s1).append(getExtension()).toString();
        }

        public FileHandle resolveFileHandle(String s, String s1, long l)
        {
            return Gdx.files.internal(buildPath(s, s1, l));
        }

    },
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

        public String buildPath(String s, String s1, long l)
        {
            // s, s1 and l are joined with dashes. For example, ("a", "b", 3) gives
            // "img/gallery/pic/a-b-3.cim".
            return (new StringBuilder()).append(getFolder()).append("/").append(s).append("-").append(s1).append("-").append(l).append(getExtension()).toString();
        }

        public FileHandle resolveFileHandle(String s, String s1, long l)
        {
            return Gdx.files.local(buildPath(s, s1, l));
        }

    },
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

        public String buildPath(String s, String s1, long l)
        {
            return (new StringBuilder()).append(getFolder()).append("/").append(s).append("-").append(s1).append("-").append(l).append(getExtension()).toString();
        }

        public FileHandle resolveFileHandle(String s, String s1, long l)
        {
            return Gdx.files.local(buildPath(s, s1, l));
        }

    },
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

        public String buildPath(String s, String s1, long l)
        {
            return (new StringBuilder()).append(getFolder()).append("/").append(s).append("-").append(s1).append("-").append(l).append(getExtension()).toString();
        }

        public FileHandle resolveFileHandle(String s, String s1, long l)
        {
            return Gdx.files.local(buildPath(s, s1, l));
        }

    },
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

        public String buildPath(String s, String s1, long l)
        {
            // An underscore separates s from s1. For example, ("a", "b", 3) gives
            // "img/gallery/share/a_b-3.png".
            return (new StringBuilder()).append(getFolder()).append("/").append(s).append("_").append(s1).append("-").append(l).append(getExtension()).toString();
        }

        public FileHandle resolveFileHandle(String s, String s1, long l)
        {
            return Gdx.files.local(buildPath(s, s1, l));
        }

    };

    /**
     * l is fixed at 1, so gallery and share names end in "-1"; internal paths are unchanged.
     */
    public String getPath(String s, String s1)
    {
        return buildPath(s, s1, 1L);
    }

    public FileHandle getFileHandle(String s, String s1)
    {
        return resolveFileHandle(s, s1, 1L);
    }

    public abstract String getExtension();

    public abstract String buildPath(String s, String s1, long l);

    public abstract FileHandle getFolderHandle();

    public abstract FileHandle resolveFileHandle(String s, String s1, long l);

    private static final PictureSource VALUES[] = values();

}
