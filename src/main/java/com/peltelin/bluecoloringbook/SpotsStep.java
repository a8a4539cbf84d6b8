/*
 * Sets the SpotsFilter scale and rotation for step position 0 or 1 and returns the position used.
 * Any other position falls back to 0.
 */
package com.peltelin.bluecoloringbook;

import com.peltelin.gdx.filters.filter.SpotsFilter;

public final class SpotsStep extends FilterStep<SpotsFilter> {

    @Override
    public int applyStep(SpotsFilter filter, int position) {
        switch (position) {
            case 0:
                filter.setScale(0.2f);
                filter.setRotation(30);
                break;
            case 1:
                filter.setScale(0.36f);
                filter.setRotation(66);
                break;
            // Position 2 applies scale 0.2 and rotation 30 and returns 0, so stepping by one
            // cycles 0, 1, 0.
            default:
                position = 0;
                filter.setScale(0.2f);
                filter.setRotation(30);
                break;
        }
        return position;
    }

}
