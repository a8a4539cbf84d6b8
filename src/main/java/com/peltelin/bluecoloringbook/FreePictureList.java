/*
 * Decides whether a picture is free by matching a folder/name id against a fixed list. Artworks
 * supply the id through the string form of their built path. Files derive it from the last two
 * segments of their path without the extension, so both forms are compared against the same
 * strings.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.files.FileHandle;
import com.peltelin.bluecoloringbook.records.FolderEntry;

/**
 * List of pictures that are available for free.
 */
public final class FreePictureList {

    // ids of free pictures
    private final String[] pictureIds = {

        "abstracts/0003a",
        "abstracts/0007a",
        "abstracts/0010a",
        "abstracts/0011a",

        "animals/0022a",
        "animals/0023a",
        "animals/0024a",
        "animals/0025a",
        "animals/0026a",

        "butterflies/0008a",
        "butterflies/0009a",
        "butterflies/0010a",
        "butterflies/0012a",

        "emotions/0010a",
        "emotions/0011a",
        "emotions/0012a",
        "emotions/0013a",
        "emotions/0014a",
        "emotions/0018a",

        "fairy/0008a",
        "fairy/0009a",
        "fairy/0010a",
        "fairy/0011a",
        "fairy/0012a",

        "flowers/0007a",
        "flowers/0011a",
        "flowers/0012a",
        "flowers/0013a",
        "flowers/0016a",
        "flowers/0019a",

        "funny/0008a",
        "funny/0009a",
        "funny/0010a",
        "funny/0011a",
        "funny/0012a",

        "individual/0007a",

        "mandala/0020a",
        "mandala/0021a",
        "mandala/0022a",
        "mandala/0023a",
        "mandala/0024a",
        "mandala/0025a",
        "mandala/0026a",
        "mandala/0030",
        "mandala/0032a",
        "mandala/0036a",

        "messages/0008a",
        "messages/0009a",
        "messages/0010a",

        "patterns/0010a",
        "patterns/0011a",
        "patterns/0012a",
        "patterns/0013a",
        "patterns/0014a",
        "patterns/0015a",
        "patterns/0016a",

        "waterworld/0010a",
        "waterworld/0011a",
        "waterworld/0012a",
        "waterworld/0013a",
        "waterworld/0014a",
        "waterworld/0015a",

        "zendala/0008a",
        "zendala/0009a",
        "zendala/0010a",
        "zendala/0011a"
    };

    /**
     * Uses the entry's built path as the id, so its string form must match the folder/name entries
     * exactly.
     */
    public boolean isIncluded(final FolderEntry artwork) {
        final String id = artwork.buildPath().toString();
        return containsId(id);
    }

    /**
     * For a file, the id is taken from its own path, so the file can be checked without resolving
     * an artwork first.
     */
    public boolean isIncluded(final FileHandle file) {
        return containsId(idFromFile(file));
    }

    /**
     * Linear scan with a case-sensitive equals; the result is false when nothing matches.
     */
    private boolean containsId(final String id) {
        boolean result = false;
        for (int i = 0; i < pictureIds.length; i++) {
            if (pictureIds[i].equals(id)) {
                result = true;
                break;
            }
        }
        return result;
    }

    private String idFromFile(final FileHandle file) {
        // For example, pictures/animals/0022a.png gives pictures/animals/0022a. The first search
        // finds the slash before 0022a, the second finds the slash before animals, and the result
        // is animals/0022a.
        String path = file.pathWithoutExtension();
        int slash = path.lastIndexOf('/');
        // A path with a single slash, such as animals/0022a, or a path whose only slash is at
        // position 0, is returned unchanged.
        if (slash > 0) {
            slash = path.lastIndexOf('/', slash - 1);
            if (slash > 0) {
                // the "folder/name" part of the path is the id
                path = path.substring(slash + 1);
            }
        }
        return path;
    }

}
