package com.peltelin.bluecoloringbook;

import com.bitfire.postprocessing.filters.b;

/**
 * Filter step.
 */
public abstract class FilterStep<F extends b> {

    /**
     * Starts at -1 so the first apply runs step 0.
     */
    private int index = -1;

    /**
     * Applies the next filter step.
     *
     * @param filter current filter
     */
    public void apply(final F filter) {
        // Stores the index the subclass actually used, so a subclass can wrap back to 0 and the
        // next call continues from there.
        index = applyStep(filter, index + 1);
    }

    /**
     * Applies index-th filter step.
     *
     * @param filter filter to apply step
     * @param index  index of step
     * @return index of the step applied
     */
    public abstract int applyStep(final F filter, final int index);

}
