/*
 * A slider that starts at 0 and sends its raw 0..1 position unchanged to the filter as vignette
 * intensity.
 */
package com.peltelin.bluecoloringbook.filter;

import com.peltelin.gdx.filters.filter.MoarFilter;

public class BlurParameter extends FilterParameter {
    public BlurParameter(MoarFilter filter) {
        super(filter);
    }

    @Override
    public float getDefault() {
        return 0.00f;
    }

    @Override
    public void setCurrent(float t) {
        super.setCurrent(t);
        applyVignetteIntensity(t);
    }
}
