/*
 * Sets the NoiseFilter amount for a step position and returns the position actually used. Any
 * position other than 0 or 1 falls back to 0.
 */
package com.peltelin.bluecoloringbook;

import com.peltelin.gdx.filters.filter.NoiseFilter;

public final class NoiseFilterStep extends FilterStep<NoiseFilter> {

    @Override
    public int applyStep(NoiseFilter filter, int position) {
        switch (position) {
            case 0:
                filter.setAmount(0.15f);
                break;
            case 1:
                filter.setAmount(0.1f);
                break;
            // Position 2 or -1 applies the position-0 amount and returns 0, so a caller that adds
            // one each step cycles 0, 1, 0.
            default:
                position = 0;
                filter.setAmount(0.15f);
                break;
        }
        return position;
    }

}
