package com.peltelin.gdx.filters.filter;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.bitfire.postprocessing.filters.b;

/**
 * Screenspace 'lines' filter combining the frame with an overlay texture and a pattern region.
 */
public class LinesFilter extends b {
    public enum Param implements b.a {
        Texture0("u_texture0", 0), // frame's color buffer (sampler2D)
        Texture1("u_texture1", 0), // overlay texture (sampler2D)
        Texture2("u_texture2", 0), // pattern texture (sampler2D)
        PatternScale("u_pat_scale", 0), // pattern scale (float)
        PatternCoords("u_pat_uv", 2), // pattern UV coords (vec2)
        PatternMeanColor("u_pat_mean_color", 3), // pattern's mean color (vec3)
        Tint("u_tint", 3), // tint color (vec3)
        ;

        private final String mnemonic;
        private final int elementSize;

        Param(String mnemonic, int elementSize) {
            this.mnemonic = mnemonic;
            this.elementSize = elementSize;
        }

        @Override public String a() { return mnemonic; }
        @Override public int b() { return elementSize; }
    }

    private final Vector3 tint = new Vector3(0, 0, 0);
    private final Vector3 patternMeanColor = new Vector3(0, 0, 0);
    private Texture overlayTexture;
    private float patternScale;
    private Texture patternTexture;
    private final float[] patternCoords = new float[4];

    /**
     * Neither texture is set here; both setters must be called before rendering.
     */
    public LinesFilter() {
        super(com.bitfire.a.a.a("screenspace", "lines"));
        // Defaults: black tint, pattern scale 1, white mean color.
        setTint(0f, 0f, 0f);
        setPatternScale(1f);
        setPatternMeanColor(1f, 1f, 1f);
    }

    /**
     * Sets the overlay texture, bound to texture unit 1.
     */
    public void setOverlayTexture(Texture texture) {
        overlayTexture = texture;
        // Unit 1 must match overlayTexture.bind(1) in b(); change both together.
        a(Param.Texture1, 1);
    }

    /**
     * Sets the pattern texture and its UV coordinates from the given region.
     *
     * @param region the pattern region
     */
    public void setPatternRegion(TextureRegion region) {
        patternTexture = region.getTexture();

        // Order is u, v, u2, v2. Example: a 32x32 region at (32, 0) in a 128x128 texture gives
        // 0.25, 0, 0.5, 0.25.
        patternCoords[0] = region.getU();
        patternCoords[1] = region.getV();
        patternCoords[2] = region.getU2();
        patternCoords[3] = region.getV2();

        // Unit 2 must match patternTexture.bind(2) in b(); change both together.
        a(Param.Texture2, 2);
        a(Param.PatternCoords, patternCoords, 0, 4);
    }

    /**
     * Sets the pattern's mean color.
     *
     * See Param.PatternMeanColor for the actual mnemonic.
     *
     * @param red   red component
     * @param green the green component
     * @param blue  the blue component
     */
    public void setPatternMeanColor(float red, float green, float blue) {
        patternMeanColor.set(red, green, blue);
        a(Param.PatternMeanColor, patternMeanColor);
    }

    /**
     * Sets the tint color.
     * Default color is (0,0,0) --black--.
     *
     * @param red   the red component
     * @param green the green component
     * @param blue  the blue component
     */
    public void setTint(float red, float green, float blue) {
        tint.set(red, green, blue);
        a(Param.Tint, tint);
    }

    /**
     * Sets the pattern repeat scale. Default is 1.
     *
     * @param scale the pattern's repeat scale.
     */
    public void setPatternScale(float scale) {
        patternScale = scale;
        a(Param.PatternScale, patternScale);
    }

    @Override
    protected void b() {
        // Both fields are dereferenced here, so rendering without setting them fails. Binding unit
        // 0 last leaves it the active unit.
        patternTexture.bind(2);
        overlayTexture.bind(1);
        e.bind(0);
    }
}
