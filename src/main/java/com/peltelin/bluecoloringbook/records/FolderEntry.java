/*
 * Names one entry inside a Category and carries a mutable selected flag. buildPath joins the
 * category's name and the entry name with a slash. Example: "animals" and "cat" give
 * "animals/cat". isRoot is false here; RootFolderEntry overrides it.
 */
package com.peltelin.bluecoloringbook.records;

import com.badlogic.gdx.utils.StringBuilder;

/**
 * The FolderEntry class.
 */
public class FolderEntry extends Record {

    private final String name;
    private final Category folder;
    private boolean selected;

    public FolderEntry(String name, Category folder) {
        this.name = name;
        this.folder = folder;
    }

    public String getName() {
        return name;
    }

    public Category getFolder() {
        return folder;
    }

    public StringBuilder buildPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(folder.getName());
        builder.append('/');
        builder.append(name);
        return builder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isRoot() {
        return false;
    }
}
