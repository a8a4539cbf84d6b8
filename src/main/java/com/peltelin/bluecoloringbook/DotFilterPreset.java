package com.peltelin.bluecoloringbook;

import com.peltelin.gdx.filters.filter.DotScreenFilter;

public final class DotFilterPreset extends FilterStep<DotScreenFilter>
{

    /**
     * Returns the preset actually applied. Any i other than 0 or 1 applies preset 0 and returns 0.
     */
    public int applyStep(DotScreenFilter dotscreenfilter, int i)
    {
        switch (i)
        {
        default:
            // Unknown presets fall back to preset 0.
            i = 0;
        case 0:
            dotscreenfilter.setScale(0.2F);
            dotscreenfilter.setRotation(30F);
            break;

        case 1:
            dotscreenfilter.setScale(0.12F);
            dotscreenfilter.setRotation(44F);
            break;
        }
        return i;
    }
}
