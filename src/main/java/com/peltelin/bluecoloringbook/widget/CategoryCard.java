package com.peltelin.bluecoloringbook.widget;

import com.peltelin.bluecoloringbook.records.TimedRecord;

/**
 * A SideMenu that carries the category record alongside its main button.
 */
public class CategoryCard extends SideMenu {

    /**
     * a non-string representation of this label
     */
    private final TimedRecord category;

    public CategoryCard(SideMenuButton mainActor, TimedRecord category) {
        super(mainActor);
        this.category = category;
    }

    public TimedRecord getCategory() {
        return category;
    }
}
