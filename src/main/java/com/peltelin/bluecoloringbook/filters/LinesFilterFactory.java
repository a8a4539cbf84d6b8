package com.peltelin.bluecoloringbook.filters;

import com.peltelin.gdx.filters.filter.LinesFilter;

/**
 * Raw subtype; buildFilter returns the typed filter, while create returns it as Object.
 */
public class LinesFilterFactory extends FilterFactory {

    @Override
    public Object create() {
        return buildFilter();
    }

    public LinesFilter buildFilter() {
        return new com.peltelin.gdx.filters.filter.LinesFilter();
    }

}
