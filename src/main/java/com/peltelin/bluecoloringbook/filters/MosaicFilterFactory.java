/*
 * Builds a BlurFilter sized to one tenth of the width and height given at construction, with sigma
 * 2 and a single pass.
 */
package com.peltelin.bluecoloringbook.filters;

import com.peltelin.gdx.filters.filter.BlurFilter;

/**
 * create returns the blur configured by buildFilter.
 */
public class MosaicFilterFactory extends FilterFactory<BlurFilter> {

    private final int width;

    private final int height;

    @Override
    public BlurFilter create() {
        return buildFilter();
    }

    public MosaicFilterFactory(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public BlurFilter buildFilter() {
        BlurFilter filter = new BlurFilter(4);
        // Integer division truncates: 1080 by 1920 gives 108 by 192, and any side below 10 gives
        // 0.
        filter.setSize(width / 10, height / 10);
        filter.setSigma(2f);
        filter.setPasses(1);
        return filter;
    }
}
