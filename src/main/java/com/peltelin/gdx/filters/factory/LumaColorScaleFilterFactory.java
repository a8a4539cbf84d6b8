/*
 * Supplies a new LumaColorScaleFilter per call; each one starts with the color 0, 1, 0 set by that
 * filter's constructor.
 */
package com.peltelin.gdx.filters.factory;

import com.bitfire.postprocessing.filters.b;
import com.peltelin.gdx.filters.filter.LumaColorScaleFilter;

public class LumaColorScaleFilterFactory implements FilterFactory {
    @Override
    public b createFilter() {
        return create();
    }

    public LumaColorScaleFilter create() {
        return new LumaColorScaleFilter();
    }
}
