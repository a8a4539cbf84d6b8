package com.peltelin.bluecoloringbook.filters;

import com.peltelin.gdx.filters.filter.MoarFilter;

/**
 * Raw subtype; create returns Object, and buildFilter returns the configured MoarFilter.
 */
public class MoarFilterFactory extends FilterFactory {
    @Override
    public Object create() {
        return buildFilter();
    }

    public MoarFilter buildFilter() {
        MoarFilter filter = new MoarFilter();
        filter.setVignetteRadii(0.5f,1.0f);
        // Vignette tint is black.
        filter.setVignetteTint(0f,0f,0f);

        return filter;
    }
}
