/*
 * Reads a text file line by line and hands each line to overridable hooks, so subclasses parse
 * content by overriding onLine and onEnd.
 */
package com.peltelin.bluecoloringbook.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;

public class FileLineReader {
    private static final String TAG = FileLineReader.class.getSimpleName();

    public void readLines(FileHandle file, int bufferSize) {
        BufferedReader reader;
        try {
            reader = file.reader(bufferSize);
        } catch (GdxRuntimeException e) {
            Gdx.app.error(TAG, e.getMessage());
            return;
        }
        try {
            String line;
            while ((line = reader.readLine()) != null) onLine(line);
        } catch (IOException ignored) {}
        try { reader.close(); } catch (IOException ignored) {}
        onEnd();
    }

    protected void onLine(String line) {}
    protected void onEnd() {}
}
