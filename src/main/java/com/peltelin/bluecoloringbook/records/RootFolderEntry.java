/*
 * A FolderEntry that always reports itself as root and never as selected, whatever setSelected has
 * stored.
 */
package com.peltelin.bluecoloringbook.records;

/**
 * The RootFolderEntry class.
 */
public class RootFolderEntry extends FolderEntry {

    public RootFolderEntry(String name, Category folder) {
        super(name, folder);
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean isRoot() {
        return true;
    }
}
