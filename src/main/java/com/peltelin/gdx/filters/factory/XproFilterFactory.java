/*
 * Supplies a new XproFilter per call; its constructor starts the vignette tint at 1, 1, 1.
 */
package com.peltelin.gdx.filters.factory;

import com.bitfire.postprocessing.filters.b;
import com.peltelin.gdx.filters.filter.XproFilter;

public class XproFilterFactory implements FilterFactory {
    @Override
    public b createFilter() {
        return create();
    }

    public XproFilter create() {
        return new XproFilter();
    }
}
