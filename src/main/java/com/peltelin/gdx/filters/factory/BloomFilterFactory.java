/*
 * Supplies a fresh HudsonFilter per call, either as that concrete type from create() or as type b
 * from createFilter().
 */
package com.peltelin.gdx.filters.factory;

import com.bitfire.postprocessing.filters.b;
import com.peltelin.gdx.filters.filter.HudsonFilter;

public class BloomFilterFactory implements FilterFactory {
    @Override
    public b createFilter() {
        return create();
    }

    public HudsonFilter create() {
        return new HudsonFilter();
    }
}
