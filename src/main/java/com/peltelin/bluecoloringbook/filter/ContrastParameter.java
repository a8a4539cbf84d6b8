/*
 * Maps a 0..1 slider onto contrast 0.75–1.25. It defaults to the position of contrast 1.00, which
 * is (1.00 − 0.75) / 0.50 = 0.50.
 */
package com.peltelin.bluecoloringbook.filter;

import com.peltelin.bluecoloringbook.util.MathUtils2;
import com.peltelin.gdx.filters.filter.MoarFilter;

public class ContrastParameter extends FilterParameter {
    public ContrastParameter(MoarFilter filter) {
        super(filter);
    }

    @Override
    public float getDefault() {
        return MathUtils2.inverseLerp(1.00f, 0.75f, 1.25f);
    }

    @Override
    public void setCurrent(float t) {
        super.setCurrent(t);
        applyContrast(MathUtils2.remap(t, 0.00f, 1.00f, 0.75f, 1.25f));
    }
}
