/*
 * A BadgedButton that keeps its FolderEntry and takes its color from that entry's folder. Both the
 * item and its folder must be non-null when constructed, since the color is read before the field
 * is set.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.peltelin.bluecoloringbook.records.FolderEntry;

public class ItemButton extends BadgedButton {

    /**
     * a non-string representation of this label
     */
    private final FolderEntry item;

    public static class ItemButtonStyle extends BadgedButton.BadgedButtonStyle {}

    public ItemButton(FolderEntry item, Drawable xpImage, ItemButtonStyle style, boolean hasXP, boolean showXPByDefault) {
        super(xpImage, item.getFolder().getColor(), style, hasXP, showXPByDefault);
        this.item = item;
    }

    public FolderEntry getItem() {
        return item;
    }
}
