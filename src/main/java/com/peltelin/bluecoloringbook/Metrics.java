package com.peltelin.bluecoloringbook;

/**
 * Screen insets and margin, in stage units, that layouts keep clear of system bars.
 */
public class Metrics {

    private final float topInset;
    private final float bottomInset;
    private final float margin;

    public Metrics(float topInset, float bottomInset, float margin) {
        this.topInset = topInset;
        this.bottomInset = bottomInset;
        this.margin = margin;
    }

    public float getTopInset() {
        return topInset;
    }

    public float getBottomInset() {
        return bottomInset;
    }

    public float getMargin() {
        return margin;
    }
}
