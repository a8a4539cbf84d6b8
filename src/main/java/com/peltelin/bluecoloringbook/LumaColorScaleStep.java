/*
 * Cycles a luma color scale filter through five preset tints, one tint for each call of
 * FilterStep.apply.
 */
package com.peltelin.bluecoloringbook;

import com.peltelin.gdx.filters.filter.LumaColorScaleFilter;

/**
 * Predefined luma color scale.
 */
public final class LumaColorScaleStep extends FilterStep<LumaColorScaleFilter> {

    @Override
    public int applyStep(final LumaColorScaleFilter filter, final int index) {
        int newIndex;
        // apply passes the previous result plus one, starting from 0. Indexes 0 to 4 pick a tint,
        // and 5 falls to default, which applies tint 0 and returns 0, so the calls run 0, 1, 2, 3,
        // 4, 0, 1 and so on.
        switch (index) {
            case 0:
                // Components are written as 0 to 255 values divided by 255 to give floats from 0
                // to 1; for example, 160f / 255 is about 0.627.
                filter.setColor(255f / 255, 160f / 255, 160f / 255);
                newIndex = 0;
                break;

            case 1:
                filter.setColor(255f / 255, 160f / 255, 252f / 255);
                newIndex = 1;
                break;

            case 2:
                filter.setColor(160f / 255, 196f / 255, 255f / 255);
                newIndex = 2;
                break;
            case 3:
                filter.setColor(160f / 255, 255f / 255, 205f / 255);
                newIndex = 3;
                break;
            case 4:
                filter.setColor(253f / 255, 155f / 255, 194f / 255);
                newIndex = 4;
                break;
            // Any index outside 0 to 4 resets the cycle to the first tint.
            default:
                filter.setColor(255f / 255, 160f / 255, 160f / 255);
                newIndex = 0;
                break;

        }
        return newIndex;
    }
}
