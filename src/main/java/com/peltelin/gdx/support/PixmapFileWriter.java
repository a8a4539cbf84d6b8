/*
 * Writes a pixmap in CIM format to a sibling file with the same base name and a .tmp extension,
 * then renames it over the destination, falling back to FileHandle.moveTo when the rename fails.
 */
package com.peltelin.gdx.support;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

/**
 * Writes {@link Pixmap} files in CIM format through a temporary file.
 * 
 */
public class PixmapFileWriter implements PixmapWriter {

    @Override
    public boolean write(FileHandle file, Pixmap pixmap) {
        FileHandle tempFile = file.sibling(file.nameWithoutExtension() + ".tmp");
        CimCodec.write(tempFile, pixmap);
        boolean moved = tempFile.file().renameTo(file.file());
        if (!moved) {
            tempFile.moveTo(file);
        }
        return true;
    }

}
