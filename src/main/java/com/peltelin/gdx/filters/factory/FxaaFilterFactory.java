/*
 * Supplies a fresh RiseFilter per call, reachable as RiseFilter through create() or as type b
 * through createFilter().
 */
package com.peltelin.gdx.filters.factory;

import com.bitfire.postprocessing.filters.b;
import com.peltelin.gdx.filters.filter.RiseFilter;

public class FxaaFilterFactory implements FilterFactory {
    @Override
    public b createFilter() {
        return create();
    }

    public RiseFilter create() {
        return new RiseFilter();
    }
}
