/*
 * Sets one of four vignette tints on the XproFilter for positions 0 to 3 and returns the position
 * used. Any other position falls back to the position-0 tint.
 */
package com.peltelin.bluecoloringbook;

import com.peltelin.gdx.filters.filter.XproFilter;

public final class XproStep extends FilterStep<XproFilter> {

    @Override
    public int applyStep(XproFilter filter, int position) {
        switch (position) {
            case 0:
                filter.setVignetteTint(0, 0, 1);
                break;
            case 1:
                filter.setVignetteTint(1, 0.5f, 0);
                break;
            case 2:
                filter.setVignetteTint(1, 0, 0);
                break;
            case 3:
                filter.setVignetteTint(0, 1, 0);
                break;
            // Position 4 or -1 applies the position-0 tint and returns 0, so stepping by one
            // cycles 0, 1, 2, 3, 0.
            default:
                position = 0;
                filter.setVignetteTint(0, 0, 1);
                break;
        }
        return position;
    }

}
