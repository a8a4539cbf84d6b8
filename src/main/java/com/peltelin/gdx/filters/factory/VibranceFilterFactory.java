/*
 * Supplies a new MayfairFilter per call, via create() for the concrete type or createFilter() for
 * type b.
 */
package com.peltelin.gdx.filters.factory;

import com.bitfire.postprocessing.filters.b;
import com.peltelin.gdx.filters.filter.MayfairFilter;

public class VibranceFilterFactory implements FilterFactory {
    @Override
    public b createFilter() {
        return create();
    }

    public MayfairFilter create() {
        return new MayfairFilter();
    }
}
