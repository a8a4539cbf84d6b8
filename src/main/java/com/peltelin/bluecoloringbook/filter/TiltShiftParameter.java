/*
 * Sends the slider value straight to a TiltShiftFilter as its intensity, starting at 0.
 */
package com.peltelin.bluecoloringbook.filter;

import com.peltelin.gdx.filters.filter.TiltShiftFilter;

public class TiltShiftParameter extends Parameter {
    private final TiltShiftFilter filter;

    public TiltShiftParameter(TiltShiftFilter filter) {
        this.filter = filter;

        // filter is set first so the default reaches it; with a null filter the value is only
        // stored.
        setCurrent(getDefault());
    }

    @Override
    public float getDefault() {
        return 0.00f;
    }

    @Override
    public void setCurrent(float t) {
        super.setCurrent(t);

        if (filter != null) {
            filter.setIntensity(t);
        }
    }

    @Override
    public boolean accepts(float t) {
        // True when the current value is at least t, so the default of 0 passes only when t ≤ 0.
        return getCurrent() >= t;
    }
}
