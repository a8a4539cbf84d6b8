/*
 * Describes one filter choice: a name, a title, the factory that produces the filter and an
 * optional FilterStep. All fields are final and set only in the constructors. The factory type
 * comes from the gdx filters library package, not from this application's own FilterFactory class.
 */
package com.peltelin.bluecoloringbook.records;

import com.peltelin.bluecoloringbook.FilterStep;
import com.peltelin.gdx.filters.factory.FilterFactory;

/**
 * The FilterRecord class.
 */
public class FilterRecord extends Record {

    private final String name;
    private final String title;
    private final FilterFactory filterFactory;
    private final FilterStep step;

    public FilterRecord(String name, String title, FilterFactory filterFactory, FilterStep step) {
        this.name = name;
        this.title = title;
        this.filterFactory = filterFactory;
        this.step = step;
    }

    /**
     * Records built here have a null step, so callers of getStep must handle null.
     */
    public FilterRecord(String name, String title, FilterFactory filterFactory) {
        this(name, title, filterFactory, null);
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public FilterFactory getFilterFactory() {
        return filterFactory;
    }

    public FilterStep getStep() {
        return step;
    }
}
