/*
 * Supplies a TiltShiftFilter with default settings on every create call, through buildFilter,
 * which callers or subclasses may also use directly.
 */
package com.peltelin.bluecoloringbook.filters;

import com.peltelin.gdx.filters.filter.TiltShiftFilter;

/**
 * create returns a default TiltShiftFilter from buildFilter.
 */
public class TiltShiftFilterFactory extends FilterFactory<TiltShiftFilter> {

    @Override
    public TiltShiftFilter create() {
        return buildFilter();
    }

    public TiltShiftFilter buildFilter() {
        return new com.peltelin.gdx.filters.filter.TiltShiftFilter();
    }

}
