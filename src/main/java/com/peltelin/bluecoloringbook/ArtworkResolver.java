/*
 * Turns category folder names and "category/name" paths into Category and FolderEntry objects by
 * asking CategoryCatalog for the category and ArtworkIndex for the entry inside it.
 */
package com.peltelin.bluecoloringbook;

import com.peltelin.bluecoloringbook.records.Category;
import com.peltelin.bluecoloringbook.records.FolderEntry;

public class ArtworkResolver {

    final private CategoryCatalog categories;
    final private ArtworkIndex index;

    public ArtworkResolver(CategoryCatalog categories, ArtworkIndex index) {
        this.categories = categories;
        this.index = index;
    }

    public Category getCategory(String folderName) {
        return categories.findCategory(folderName);
    }

    public FolderEntry getArtwork(String categoryPart, String namePart) {
        // An unknown category gives null, which the favourites and gallery lists skip.
        Category c = categories.findCategory(categoryPart);
        return c == null ? null : this.index.findArtwork(c, namePart);
    }

    public FolderEntry getArtworkByPath(String path) {
        // "animals/cat" splits into "animals" and "cat"; "cat", "a/b/c" and "animals/" (the
        // trailing empty part is dropped) all throw, while "/cat" passes with an empty category
        // part.
        String[] parts = path.split("/");
        if (parts.length != 2) throw new IllegalArgumentException("invalid path " + path);
        return getArtwork(parts[0], parts[1]);
    }

}
