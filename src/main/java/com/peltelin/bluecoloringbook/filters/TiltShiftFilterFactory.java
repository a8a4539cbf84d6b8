package com.peltelin.bluecoloringbook.filters;

import com.peltelin.gdx.filters.filter.TiltShiftFilter;

/**
 * Raw subtype; buildFilter returns a default TiltShiftFilter, and create returns it as Object.
 */
public class TiltShiftFilterFactory extends FilterFactory {

    @Override
    public Object create() {
        return buildFilter();
    }

    public TiltShiftFilter buildFilter() {
        return new com.peltelin.gdx.filters.filter.TiltShiftFilter();
    }

}
