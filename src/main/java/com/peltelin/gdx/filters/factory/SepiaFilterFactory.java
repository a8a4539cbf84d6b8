/*
 * Supplies a new IdentityFilter per call, via create() for the concrete type or createFilter() for
 * type b.
 */
package com.peltelin.gdx.filters.factory;

import com.bitfire.postprocessing.filters.b;
import com.peltelin.gdx.filters.filter.IdentityFilter;

public class SepiaFilterFactory implements FilterFactory {
    @Override
    public b createFilter() {
        return create();
    }

    public IdentityFilter create() {
        return new IdentityFilter();
    }
}
