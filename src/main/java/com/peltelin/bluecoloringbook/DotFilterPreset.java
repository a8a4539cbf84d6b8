package com.peltelin.bluecoloringbook;

import com.peltelin.gdx.filters.filter.DotScreenFilter;

public final class DotFilterPreset extends FilterStep<DotScreenFilter>
{

    /**
     * Returns the preset actually applied. Any index other than 0 or 1 applies preset 0 and returns 0.
     */
    public int applyStep(DotScreenFilter filter, int index)
    {
        switch (index)
        {
        default:
            // Unknown presets fall back to preset 0.
            index = 0;
        case 0:
            filter.setScale(0.2F);
            filter.setRotation(30F);
            break;

        case 1:
            filter.setScale(0.12F);
            filter.setRotation(44F);
            break;
        }
        return index;
    }
}
