/*
 * Supplies a LinesFilter with default settings on every create call; buildFilter does the
 * construction and can also be called directly.
 */
package com.peltelin.bluecoloringbook.filters;

import com.peltelin.gdx.filters.filter.LinesFilter;

/**
 * create builds the filter through buildFilter.
 */
public class LinesFilterFactory extends FilterFactory<LinesFilter> {

    @Override
    public LinesFilter create() {
        return buildFilter();
    }

    public LinesFilter buildFilter() {
        return new com.peltelin.gdx.filters.filter.LinesFilter();
    }

}
