/*
 * Supplies a new NoiseFilter per call, whose constructor sets the noise amount to 0.15.
 */
package com.peltelin.gdx.filters.factory;

import com.bitfire.postprocessing.filters.b;
import com.peltelin.gdx.filters.filter.NoiseFilter;

public class NoiseFilterFactory implements FilterFactory {
    @Override
    public b createFilter() {
        return create();
    }

    public NoiseFilter create() {
        return new NoiseFilter();
    }
}
