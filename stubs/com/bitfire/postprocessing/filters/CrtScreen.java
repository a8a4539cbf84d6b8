// Stand-in for the post-processing library's CRT screen filter: an old tube look (curvature, colour fringes, scanlines, tint).
package com.bitfire.postprocessing.filters;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class CrtScreen extends b<CrtScreen> {

    public enum RgbMode {
        /** Red and blue drift apart towards the edges. */
        ChromaticAberrations
    }

    public enum Effect {
        Scanlines(1),
        Tint(2);

        /** The bit this effect sets in the effects mask. */
        public final int h;

        Effect(int h) {
            this.h = h;
        }
    }

    /**
     * @param curved bends the picture like a curved tube
     * @param rgbMode how the colour channels are sampled
     * @param effectsMask the Effect bits to apply
     */
    public CrtScreen(boolean curved, RgbMode rgbMode, int effectsMask) {
        super(load(curved, rgbMode, effectsMask));
    }

    // The shader's features are switched on by defines in front of its source.
    private static ShaderProgram load(boolean curved, RgbMode rgbMode, int effectsMask) {
        StringBuilder defines = new StringBuilder();
        if (curved) {
            defines.append("#define CURVED\n");
        }
        if (rgbMode == RgbMode.ChromaticAberrations) {
            defines.append("#define CHROMATIC\n");
        }
        if ((effectsMask & Effect.Scanlines.h) != 0) {
            defines.append("#define SCANLINES\n");
        }
        if ((effectsMask & Effect.Tint.h) != 0) {
            defines.append("#define TINT\n");
        }
        String saved = ShaderProgram.prependFragmentCode;
        ShaderProgram.prependFragmentCode = defines.toString();
        try {
            return com.bitfire.a.a.a("screenspace", "crt-screen");
        } finally {
            ShaderProgram.prependFragmentCode = saved;
        }
    }

    @Override
    protected void b() {
        e.bind(0);
    }
}
