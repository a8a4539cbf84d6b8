/*
 * Supplies a new SepiaFilter per call, via create() for the concrete type or createFilter() for
 * type b.
 */
package com.peltelin.gdx.filters.factory;

import com.bitfire.postprocessing.filters.b;
import com.peltelin.gdx.filters.filter.SepiaFilter;

public class PixelateFilterFactory implements FilterFactory {
    @Override
    public b createFilter() {
        return create();
    }

    public SepiaFilter create() {
        return new SepiaFilter();
    }
}
