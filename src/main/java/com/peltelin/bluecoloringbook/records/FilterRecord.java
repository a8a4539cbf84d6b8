package com.peltelin.bluecoloringbook.records;

import com.peltelin.bluecoloringbook.FilterStep;
import com.peltelin.gdx.filters.factory.FilterFactory;

/**
 * The FilterRecord class.
 */
public class FilterRecord extends Record {

    private final String name;
    private final String title;
    /**
     * This FilterFactory comes from the gdx filters library, not the one in this app's filters
     * package.
     */
    private final FilterFactory filter;
    private final FilterStep style;

    public FilterRecord(String name, String title, FilterFactory filter, FilterStep style) {
        this.name = name;
        this.title = title;
        this.filter = filter;
        this.style = style;
    }

    /**
     * Records built here have a null style, so callers of getStyle must handle null.
     */
    public FilterRecord(String name, String title, FilterFactory filter) {
        this(name, title, filter, null);
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public FilterFactory getFilter() {
        return filter;
    }

    public FilterStep getStyle() {
        return style;
    }
}
