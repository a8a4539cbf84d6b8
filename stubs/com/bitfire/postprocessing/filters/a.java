// Stand-in for the post-processing library's separable Gaussian blur: a horizontal and a vertical pass with uploaded weights and offsets.
package com.bitfire.postprocessing.filters;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class a extends c {

    private enum Param implements b.a {
        Weights("u_weights", 1),
        Offsets("u_offsets", 2);

        private final String mnemonic;
        private final int elementSize;

        Param(String mnemonic, int elementSize) {
            this.mnemonic = mnemonic;
            this.elementSize = elementSize;
        }

        @Override public String a() { return mnemonic; }
        @Override public int b() { return elementSize; }
    }

    /** One blur direction: draws the input with the uploaded taps. */
    private static class Pass extends b<Pass> {
        Pass(ShaderProgram program) {
            super(program);
        }

        @Override
        protected void b() {
            e.bind(0);
        }
    }

    /** Tap weights, 2 * radius + 1 of them. */
    public final float[] c;
    /** Horizontal tap offsets as u, v pairs. */
    public final float[] d;
    /** Vertical tap offsets as u, v pairs. */
    public final float[] e;
    private final Pass pass;

    public a(int radius) {
        int taps = 2 * radius + 1;
        c = new float[taps];
        d = new float[2 * taps];
        e = new float[2 * taps];
        pass = new Pass(load(taps));
    }

    // The blur shader sizes its arrays and loop with TAPS, defined in front of its source.
    private static ShaderProgram load(int taps) {
        String saved = ShaderProgram.prependFragmentCode;
        ShaderProgram.prependFragmentCode = "#define TAPS " + taps + "\n";
        try {
            return com.bitfire.a.a.a("screenspace", "blur");
        } finally {
            ShaderProgram.prependFragmentCode = saved;
        }
    }

    /** Uploads the weights in c; the offsets go up with each pass. */
    public void a() {
        pass.a(Param.Weights, c, 0, c.length);
    }

    /** Blurs the buffers' latest result horizontally, then vertically. */
    @Override
    public void a(com.bitfire.postprocessing.a.b buffers) {
        render(buffers, d);
        render(buffers, e);
    }

    private void render(com.bitfire.postprocessing.a.b buffers, float[] offsets) {
        pass.a(Param.Offsets, offsets, 0, offsets.length);
        pass.a(buffers.d());
        pass.a(buffers.g());
        pass.d();
    }

    @Override
    public void dispose() {
        pass.dispose();
    }
}
