/*
 * Blur filter of fixed radius that computes normalised Gaussian weights and one-pixel sample
 * offsets itself, writes them into the c, d and e arrays of blurPass, then calls blurPass.a().
 * setSize and setSigma both redo this through update. Until setSize has run, width and height are
 * 0, and 1f / 0 makes the offsets Infinity. Rendering calls blurPass.a(buffers) once per pass.
 */
package com.peltelin.gdx.filters.filter;

public class BlurFilter extends com.bitfire.postprocessing.filters.c {
    private final int radius;
    private final com.bitfire.postprocessing.filters.a blurPass;
    private int width;
    private int height;
    private float sigma = 1;
    private int passes = 1;

    public BlurFilter(int radius) {
        this.radius = radius;
        this.blurPass = new com.bitfire.postprocessing.filters.a(radius);
    }

    @Override
    public void dispose() {
        blurPass.dispose();
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
        update();
    }

    public void setSigma(float sigma) {
        this.sigma = sigma;
        update();
    }

    public void setPasses(int passes) {
        this.passes = passes;
    }

    // Gaussian kernel weights, normalised so that they sum to 1
    private void computeWeights(int radius, float sigma, float[] weights) {
        final float s2 = 2 * sigma * sigma;
        // Dividing by p does not change the result, because the second loop renormalises; e.g.
        // radius 1, sigma 1 gives exp terms 0.607, 1, 0.607 (sum 2.213) and final weights 0.274,
        // 0.452, 0.274.
        final float p = (float) Math.sqrt(s2 * Math.PI);
        float sum = 0;
        for (int i = -radius; i <= radius; ++i) {
            final int n = i + radius;
            final float w = (float) Math.exp(-(i * i) / s2) / p;
            weights[n] = w;
            sum += w;
        }
        final int count = 2 * radius + 1;
        for (int i = 0; i < count; ++i) {
            weights[i] /= sum;
        }
    }

    // horizontal offsets go to x, vertical offsets go to y
    private void computeOffsets(int radius, float xPixel, float yPixel, float[] x, float[] y) {
        // n steps by two, so each array holds 2 * radius + 1 interleaved (x, y) pairs; radius 1
        // and width 4 give x = -0.25,0, 0,0, 0.25,0.
        for (int i = -radius, n = 0; i <= radius; ++i, n += 2) {
            x[n + 0] = i * xPixel;
            x[n + 1] = 0;
            y[n + 0] = 0;
            y[n + 1] = i * yPixel;
        }
    }

    private void update() {
        final float pX = 1f / width;
        final float pY = 1f / height;
        computeWeights(radius, sigma, blurPass.c);
        computeOffsets(radius, pX, pY, blurPass.d, blurPass.e);
        blurPass.a();
    }

    @Override
    public void a(com.bitfire.postprocessing.a.b buffers) {
        for (int i = 0; i < passes; i++) {
            blurPass.a(buffers);
        }
    }
}
