package com.peltelin.bluecoloringbook.widget;

import com.peltelin.bluecoloringbook.records.TimedRecord;

/**
 * A SideMenu that carries the saved picture's record alongside its main button.
 */
public class CategoryCard extends SideMenu {

    /**
     * a non-string representation of this label
     */
    private final TimedRecord record;

    public CategoryCard(SideMenuButton mainActor, TimedRecord record) {
        super(mainActor);
        this.record = record;
    }

    public TimedRecord getRecord() {
        return record;
    }
}
