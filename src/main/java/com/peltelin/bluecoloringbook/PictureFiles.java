/*
 * Resolves the file handles of one picture, given its folder, file name and modified time, through
 * the PictureSource variants. preferredFile picks the GalleryBorder file when it exists and falls
 * back to the internal file.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.files.FileHandle;

public class PictureFiles {

    private final String folder;
    private final String fileName;
    private final long modified;

    public PictureFiles(String folder, String fileName, long modified) {
        this.folder = folder;
        this.fileName = fileName;
        this.modified = modified;
    }

    public FileHandle internalFile() {
        return PictureSource.Internal.getFileHandle(folder, fileName);
    }

    public FileHandle preferredFile() {
        FileHandle shared = PictureSource.GalleryBorder.resolveFileHandle(folder, fileName, modified);
        FileHandle internal = PictureSource.Internal.getFileHandle(folder, fileName);
        // Both handles are built and the existence check runs on every call, so a file created
        // later is picked up.
        return shared.exists() ? shared : internal;
    }

    public FileHandle galleryFile() {
        return PictureSource.Gallery.resolveFileHandle(folder, fileName, modified);
    }

}
