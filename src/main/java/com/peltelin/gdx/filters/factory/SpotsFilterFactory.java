/*
 * Keeps the width and height given at construction and hands them to each new SpotsFilter, which
 * centers itself at their integer halves.
 */
package com.peltelin.gdx.filters.factory;

import com.bitfire.postprocessing.filters.b;
import com.peltelin.gdx.filters.filter.SpotsFilter;

public class SpotsFilterFactory implements FilterFactory {
    private int width;
    private int height;

    @Override
    public b createFilter() {
        return create();
    }

    public SpotsFilterFactory(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public SpotsFilter create() {
        return new SpotsFilter(this.width, this.height);
    }
}
