package com.peltelin.gdx.filters.filter;

import com.badlogic.gdx.graphics.Texture;
import com.bitfire.postprocessing.filters.b;

/**
 * Tilt shift effect, requires a second texture representing the blurred variant of the source frame
 * texture. It can be tuned via its intensity param.
 *
 */
public class TiltShiftFilter extends b {
    public enum Param implements b.a {
        Texture0("u_texture0", 0),       // source buffer (sampler2D)
        BlurredTexture("u_texture1", 0), // blurred texture (sampler2D)
        Intensity("u_intensity", 0)      // shift intensity (float)
        ;

        private final String mnemonic;
        private final int elementSize;

        Param (String mnemonic, int elementSize) {
            this.mnemonic = mnemonic;
            this.elementSize = elementSize;
        }

        @Override public String a() { return mnemonic; }
        @Override public int b() { return elementSize; }
    }

    private Texture blurredTexture;
    private float intensity;

    /**
     * No blurred texture is set here; setBlurredTexture must be called before rendering.
     */
    public TiltShiftFilter() {
        super(com.bitfire.a.a.a("screenspace", "tiltshift"));
        setIntensity(1f);
    }

    public void setBlurredTexture(Texture tex) {
        blurredTexture = tex;
        // Unit 1 must match blurredTexture.bind(1) in b(); change both together.
        a(Param.BlurredTexture, 1);
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        a(Param.Intensity, this.intensity);
    }

    @Override
    protected void b() {
        // blurredTexture is dereferenced unconditionally. Binding unit 0 last leaves it the active
        // unit.
        blurredTexture.bind(1);
        e.bind(0);
    }
}
