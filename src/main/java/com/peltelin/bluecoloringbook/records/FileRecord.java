/*
 * Pairs a file name and its directory with a FileHandle. Each buildPath call makes a new libGDX
 * StringBuilder that joins directory and name with a slash. Example: "pics" and "cat.png" give
 * "pics/cat.png". The handle is stored exactly as passed in.
 */
package com.peltelin.bluecoloringbook.records;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StringBuilder;

/**
 * The FileRecord class.
 */
public class FileRecord extends Record {

    private final String fileName;
    private final String directory;
    private final FileHandle handle;

    public FileRecord(String fileName, String directory, FileHandle handle) {
        this.fileName = fileName;
        this.directory = directory;
        this.handle = handle;
    }

    public FileHandle getHandle() {
        return handle;
    }

    public StringBuilder buildPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(directory);
        builder.append('/');
        builder.append(fileName);
        return builder;
    }
}
