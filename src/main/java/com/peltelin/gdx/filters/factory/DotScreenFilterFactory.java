/*
 * Stores a width and height given at construction and passes the same pair to every new
 * DotScreenFilter made by create() or createFilter().
 */
package com.peltelin.gdx.filters.factory;

import com.bitfire.postprocessing.filters.b;
import com.peltelin.gdx.filters.filter.DotScreenFilter;

public class DotScreenFilterFactory implements FilterFactory {
    private int width;
    private int height;

    @Override
    public b createFilter() {
        return create();
    }

    public DotScreenFilterFactory(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public DotScreenFilter create() {
        return new DotScreenFilter(this.width, this.height);
    }
}
