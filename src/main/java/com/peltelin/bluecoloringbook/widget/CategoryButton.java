package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.peltelin.bluecoloringbook.records.TimedRecord;

/**
 * A BadgedButton labelled with the folder label of the record's entry. It keeps the record,
 * which getRecord returns.
 */
public class CategoryButton extends BadgedButton {

    /**
     * a non-string representation of this label
     */
    private final TimedRecord record;

    public static class CategoryButtonStyle extends BadgedButton.BadgedButtonStyle {}

    public CategoryButton(TimedRecord record, Drawable xpImage, CategoryButtonStyle style, boolean hasXP, boolean showXPByDefault) {
        // record, its entry and that entry's folder must all be non-null.
        super(xpImage, record.getEntry().getFolder().getColor(), style, hasXP, showXPByDefault);
        this.record = record;
    }

    public TimedRecord getRecord() {
        return record;
    }
}
