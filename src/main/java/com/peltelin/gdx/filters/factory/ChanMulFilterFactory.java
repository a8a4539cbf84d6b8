/*
 * Supplies a fresh ChanMulFilter per call; createFilter() simply delegates to create() and returns
 * the result as type b.
 */
package com.peltelin.gdx.filters.factory;

import com.bitfire.postprocessing.filters.b;
import com.peltelin.gdx.filters.filter.ChanMulFilter;

public class ChanMulFilterFactory implements FilterFactory {
    @Override
    public b createFilter() {
        return create();
    }

    public ChanMulFilter create() {
        return new ChanMulFilter();
    }
}
