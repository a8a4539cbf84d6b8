/*
 * Supplies a MoarFilter with vignette radii 0.5 and 1.0 and a black vignette tint. Each create
 * call builds a fresh instance through buildFilter.
 */
package com.peltelin.bluecoloringbook.filters;

import com.peltelin.gdx.filters.filter.MoarFilter;

/**
 * create returns the MoarFilter configured by buildFilter.
 */
public class MoarFilterFactory extends FilterFactory<MoarFilter> {
    @Override
    public MoarFilter create() {
        return buildFilter();
    }

    public MoarFilter buildFilter() {
        MoarFilter filter = new MoarFilter();
        filter.setVignetteRadii(0.5f,1.0f);
        filter.setVignetteTint(0f,0f,0f);

        return filter;
    }
}
