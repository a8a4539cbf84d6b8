/*
 * Ordered set of named post-processing presets, sized to the current screen. The constructor
 * builds every FilterRecord up front. Each record pairs a display name and a short key with a
 * filter factory and, for some presets, a FilterStep that changes the filter's settings step by
 * step. Iteration returns the records in the order they were added.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.utils.Array;
import com.peltelin.bluecoloringbook.records.FilterRecord;
import com.peltelin.gdx.filters.factory.BloomFilterFactory;
import com.peltelin.gdx.filters.factory.ChanMulFilterFactory;
import com.peltelin.gdx.filters.factory.CrtScreenFactory;
import com.peltelin.gdx.filters.factory.DotScreenFilterFactory;
import com.peltelin.gdx.filters.factory.FxaaFilterFactory;
import com.peltelin.gdx.filters.factory.LumaColorScaleFilterFactory;
import com.peltelin.gdx.filters.factory.NoiseFilterFactory;
import com.peltelin.gdx.filters.factory.PixelateFilterFactory;
import com.peltelin.gdx.filters.factory.SepiaFilterFactory;
import com.peltelin.gdx.filters.factory.SharpenFilterFactory;
import com.peltelin.gdx.filters.factory.SpotsFilterFactory;
import com.peltelin.gdx.filters.factory.VibranceFilterFactory;
import com.peltelin.gdx.filters.factory.XproFilterFactory;

import java.util.Iterator;

/**
 * Container for post-processing effects.
 */
public final class FilterPresets implements Iterable<FilterRecord> {
    private final Array<FilterRecord> filterRecordList;

    /**
     * Creates a filter records for the post-processing effects.
     *
     * @param width  width of the screen
     * @param height height of the screen
     */
    public FilterPresets(final float width, final float height) {
        filterRecordList = new Array<>();

        // Screen size is truncated to whole pixels for the two factories that take dimensions; for
        // example, a width of 1279.9 becomes 1279.
        final int intWidth = (int) width;
        final int intHeight = (int) height;
        // Arguments are the display name, the short key and the factory. The order of these add
        // calls is the order iteration returns.
        filterRecordList.add(new FilterRecord("Original", "ident", new SepiaFilterFactory()));
        filterRecordList.add(new FilterRecord("Sepia", "sepia", new PixelateFilterFactory()));
        filterRecordList.add(new FilterRecord("Hudson", "hudson", new BloomFilterFactory()));
        filterRecordList.add(new FilterRecord("Mayfair", "mayfair", new VibranceFilterFactory()));
        filterRecordList.add(new FilterRecord("Rise", "rise", new FxaaFilterFactory()));
        filterRecordList.add(new FilterRecord("Toaster", "toaster", new SharpenFilterFactory()));
        // Records given a fourth argument also carry a FilterStep; Crt and the presets above are
        // built with a factory only.
        filterRecordList.add(new FilterRecord("Xpro", "xpro", new XproFilterFactory(), new XproStep()));
        filterRecordList.add(new FilterRecord("Dots", "dots", new SpotsFilterFactory(intWidth, intHeight), new SpotsStep()));
        filterRecordList.add(new FilterRecord("Squares", "squares", new DotScreenFilterFactory(intWidth, intHeight), new DotFilterPreset()));
        filterRecordList.add(new FilterRecord("Crt", "crt", new CrtScreenFactory()));
        filterRecordList.add(new FilterRecord("Grain", "grain", new NoiseFilterFactory(), new NoiseFilterStep()));
        filterRecordList.add(new FilterRecord("Monotone", "monotone", new LumaColorScaleFilterFactory(), new LumaColorScaleStep()));
        filterRecordList.add(new FilterRecord("Duo", "duo", new ChanMulFilterFactory(), new FilterTintSelector()));
    }

    /**
     * Iterates the backing array directly, so the order matches the constructor.
     */
    @Override
    public Iterator<FilterRecord> iterator() {
        return filterRecordList.iterator();
    }
}
