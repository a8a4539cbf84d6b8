package com.peltelin.gdx.support;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

/**
 * Reads and writes pixmaps in libGDX's CIM format (zlib-compressed raw pixels).
 */
public final class CimCodec {

    public static Pixmap read(FileHandle file) {
        return PixmapIO.readCIM(file);
    }

    public static void write(FileHandle file, Pixmap pixmap) {
        PixmapIO.writeCIM(file, pixmap);
    }
}
