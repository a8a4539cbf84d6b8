/*
 * A side menu entry that holds the FolderEntry it was built for, so handlers can get it back
 * through getModel.
 */
package com.peltelin.bluecoloringbook.widget;

import com.peltelin.bluecoloringbook.records.FolderEntry;

public class ModelWidget extends SideMenu {
    private final FolderEntry model;
    public ModelWidget(SideMenuButton button, FolderEntry model) {
        super(button);
        this.model = model;
    }

    public FolderEntry getModel() {
        return model;
    }

}
