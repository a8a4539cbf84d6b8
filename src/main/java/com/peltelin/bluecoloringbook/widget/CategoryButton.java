package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.peltelin.bluecoloringbook.records.TimedRecord;

/**
 * A BadgedButton labelled with the folder label of the category's entry. It keeps the record,
 * which getCategory returns.
 */
public class CategoryButton extends BadgedButton {

    /**
     * a non-string representation of this label
     */
    private final TimedRecord category;

    public static class CategoryButtonStyle extends BadgedButton.BadgedButtonStyle {}

    public CategoryButton(TimedRecord category, Drawable xpImage, CategoryButtonStyle style, boolean hasXP, boolean showXPByDefault) {
        // category, its entry and that entry's folder must all be non-null.
        super(xpImage, category.getEntry().getFolder().getColor(), style, hasXP, showXPByDefault);
        this.category = category;
    }

    public TimedRecord getCategory() {
        return category;
    }
}
