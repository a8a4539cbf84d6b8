/*
 * Stores each 0..1 slider position and forwards a brightness value derived from it to the filter.
 * FilterParameter's constructor applies the 0.50 default at once.
 */
package com.peltelin.bluecoloringbook.filter;

import com.peltelin.bluecoloringbook.util.MathUtils2;
import com.peltelin.gdx.filters.filter.MoarFilter;

public class HueParameter extends FilterParameter {
    public HueParameter(MoarFilter filter) {
        super(filter);
    }

    @Override
    public float getDefault() {
        return 0.50f;
    }

    @Override
    public void setCurrent(float t) {
        super.setCurrent(t);
        // The 0..1 slider spans brightness 0–2; the 0.50 default sits at the midpoint, 1.00.
        applyBrightness(MathUtils2.remap(t, 0.00f, 1.00f, 0.00f, 2.00f));
    }
}
