/*
 * Reads a list file of "folder/file" lines and returns, in file order, a FileRecord for each
 * listed file that exists under the root folder.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.peltelin.bluecoloringbook.util.FileLineReader;
import com.peltelin.bluecoloringbook.records.FileRecord;

public class PictureListLoader {

    final private FileHandle root;

    public PictureListLoader(FileHandle root) {
        this.root = root;
    }

    public Array<FileRecord> readList(FileHandle file) {
        final Array<FileRecord> list;
        list = new Array<>();
        new FileLineReader() {
            @Override
            protected void onLine(String line) {
                String[] parts = line.split("/");
                // A line without exactly one slash is skipped. "animals/cat.png" resolves to
                // root/animals/cat.png and gives a record named "cat" in folder "animals".
                if (parts.length == 2) {
                    String folder = parts[0];
                    String file = parts[1];
                    FileHandle handle = root.child(folder).child(file);
                    // Listed files that are absent are left out silently, so the result can be
                    // shorter than the list.
                    if (handle.exists()) {
                        FileRecord fr = new FileRecord(handle.nameWithoutExtension(), folder, handle);
                        list.add(fr);
                    }
                }
            }
        }.readLines(file, 1024);
        return list;
    }

}
