/*
 * Splits a 0..1 slider at 0.50: below it the fade color is white, above it black, and the strength
 * grows with the distance from the middle.
 */
package com.peltelin.bluecoloringbook.filter;

import com.peltelin.bluecoloringbook.util.MathUtils2;
import com.peltelin.gdx.filters.filter.MoarFilter;

public class InvertParameter extends FilterParameter {
    public InvertParameter(MoarFilter filter) {
        super(filter);
    }

    @Override
    public float getDefault() {
        return 0.50f;
    }

    @Override
    public void setCurrent(float t) {
        super.setCurrent(t);

        if (t < 0.50f) {
            t = MathUtils2.remap(t, 0.00f, 0.50f, -1.00f, 0.00f);

            applyFadeColor(1.00f, 1.00f, 1.00f);
        } else {
            t = MathUtils2.remap(t, 0.50f, 1.00f, 0.00f, 1.00f);

            applyFadeColor(0.00f, 0.00f, 0.00f);
        }

        // copySign makes the result negative: 0.25 gives −0.5 with white, 0.75 gives −0.5 with
        // black, and 0.50 gives −0.0.
        applyFadeIntensity(Math.copySign(t, -1.00f));
    }
}
