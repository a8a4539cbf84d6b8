/*
 * Maps a 0..1 slider onto saturation 0.50–2.00. The default is the position of 1.00 in that span,
 * (1.00 − 0.50) / 1.50 ≈ 0.333, not the midpoint.
 */
package com.peltelin.bluecoloringbook.filter;

import com.peltelin.bluecoloringbook.util.MathUtils2;
import com.peltelin.gdx.filters.filter.MoarFilter;

public class SaturationParameter extends FilterParameter {
    public SaturationParameter(MoarFilter filter) {
        super(filter);
    }

    @Override
    public float getDefault() {
        return MathUtils2.inverseLerp(1.00f, 0.50f, 2.00f);
    }

    @Override
    public void setCurrent(float t) {
        super.setCurrent(t);
        applySaturation(MathUtils2.remap(t, 0.00f, 1.00f, 0.50f, 2.00f));
    }
}
