/*
 * Supplies a new ToasterFilter per call, via create() for the concrete type or createFilter() for
 * type b.
 */
package com.peltelin.gdx.filters.factory;

import com.bitfire.postprocessing.filters.b;
import com.peltelin.gdx.filters.filter.ToasterFilter;

public class SharpenFilterFactory implements FilterFactory {
    @Override
    public b createFilter() {
        return create();
    }

    public ToasterFilter create() {
        return new ToasterFilter();
    }
}
