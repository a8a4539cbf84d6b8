package com.peltelin.gdx.support;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

/**
 * Writes {@link Pixmap} files.
 * 
 */
public interface PixmapWriter {
    /**
     * Write a pixmap file.
     * 
     * @param file the destination file
     * @param pixmap the pixmap to write
     */
    boolean write(FileHandle file, Pixmap pixmap);
}
