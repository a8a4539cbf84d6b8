/*
 * Sets the RGB channel multipliers of a ChanMulFilter to one of six presets picked by index and
 * returns the preset index actually applied.
 */
package com.peltelin.bluecoloringbook;

import com.peltelin.gdx.filters.filter.ChanMulFilter;

/**
 * Applies tinting to image.
 */

public final class FilterTintSelector  extends FilterStep<ChanMulFilter>{

    @Override
    public int applyStep(ChanMulFilter filter, int index) {
        float r = 1f;
        float g = 1f;
        float b = 1f;
        // default falls through into case 0, so any index outside 0–5, such as 9 or -1, applies
        // preset 0 and returns 0. Channels a case does not set stay at 1.
        switch (index) {
            default:
            case 0: index = 0; b = 0.19607843f; break;
            case 1: index = 1; r = 0.8862745f; g = 0.80784315f; b = 0.19607843f; break;
            case 2: index = 2; r = 1.0f; g = 0.7647059f; b = 0.02745098f; break;
            case 3: index = 3; r = 0.6901961f; g = 0.89411765f; b = 0.02745098f; break;
            case 4: index = 4; r = 0.50980395f; g = 0.7882353f; b = 0.02745098f; break;
            case 5: index = 5; r = 0.3529412f; g = 0.7411765f; b = 0.02745098f; break;
        }
        filter.setChannelMultiplier(r, g, b);
        return index;
    }

}
