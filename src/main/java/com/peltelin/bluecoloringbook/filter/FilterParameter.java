/*
 * Base for sliders that drive a MoarFilter. It stores the filter and sets the slider to its
 * default from the constructor. It also gives subclasses apply helpers, each forwarding one value
 * to one filter setter.
 */
package com.peltelin.bluecoloringbook.filter;

import com.peltelin.gdx.filters.filter.MoarFilter;

public class FilterParameter extends Parameter {
    private final MoarFilter filter;

    protected FilterParameter(MoarFilter filter) {
        this.filter = filter;

        // This call reaches the subclass setCurrent before the subclass constructor body runs, so
        // overrides must not depend on subclass fields. filter is assigned first so the initial
        // value reaches it.
        setCurrent(getDefault());
    }

    protected void applyContrast(float contrast) {
        // With a null filter, each apply helper does nothing, while the slider value is still
        // stored.
        if (filter != null) {
            filter.setContrast(contrast);
        }
    }

    protected void applySaturation(float saturation) {
        if (filter != null) {
            filter.setSaturation(saturation);
        }
    }

    protected void applyFadeColor(float r, float g, float b) {
        if (filter != null) {
            filter.setFadeColor(r, g, b);
        }
    }

    protected void applyFadeIntensity(float intensity) {
        if (filter != null) {
            filter.setFadeIntensity(intensity);
        }
    }

    protected void applyBrightness(float brightness) {
        if (filter != null) {
            filter.setBrightness(brightness);
        }
    }

    protected void applyTemperature(float temperature) {
        if (filter != null) {
            filter.setColorTemperature(temperature);
        }
    }

    protected void applyVignetteIntensity(float intensity) {
        if (filter != null) {
            filter.setVignetteIntensity(intensity);
        }
    }
}
