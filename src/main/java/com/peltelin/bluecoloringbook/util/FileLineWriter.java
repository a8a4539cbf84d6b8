/*
 * Writes an array of strings to a file, one per line.
 */
package com.peltelin.bluecoloringbook.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.PrintWriter;

public class FileLineWriter {
    private static final String TAG = FileLineWriter.class.getSimpleName();
    public void writeLines(FileHandle file, int bufferSize, Array<String> lines) {
        PrintWriter pw;
        try {
            // Passing false to write overwrites any existing content instead of appending.
            pw = new PrintWriter(file.write(false, bufferSize));
        } catch (GdxRuntimeException e) {
            Gdx.app.error(TAG, e.getMessage());
            return;
        }
        // PrintWriter does not throw on write errors, so a failed write after opening goes
        // unreported.
        for(String line : lines) pw.println(line);
        pw.close();
    }
}
