/*
 * Maps a 0..1 slider onto color temperature 2100–21500. The default sits at 6500, which is
 * position 4400 / 19400 ≈ 0.227.
 */
package com.peltelin.bluecoloringbook.filter;

import com.peltelin.bluecoloringbook.util.MathUtils2;
import com.peltelin.gdx.filters.filter.MoarFilter;

public class TemperatureParameter extends FilterParameter {
    public TemperatureParameter(MoarFilter filter) {
        super(filter);
    }

    @Override
    public float getDefault() {
        return MathUtils2.inverseLerp(6500.00f, 2100.00f, 21500.00f);
    }

    @Override
    public void setCurrent(float t) {
        super.setCurrent(t);
        applyTemperature(MathUtils2.remap(t, 0.00f, 1.00f, 2100.00f, 21500.00f));
    }

    @Override
    public boolean accepts(float t) {
        // True only when the slider is more than t away from its default; with t = 0.01 and the
        // slider at 0.23, the gap is about 0.003, so it returns false.
        return Math.abs(getCurrent() - getDefault()) > t;
    }
}
