package com.peltelin.gdx.filters.filter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.bitfire.postprocessing.filters.b;

/**
 * Screenspace 'moar' filter: vignette, saturation, contrast, brightness, color temperature and fade.
 *
 */
public class MoarFilter extends b {
    public enum Param implements b.a {
        Texture0("u_texture0", 0),
        VignetteIntensity("u_vignette_intensity", 0),
        VignetteInnerRadius("u_vignette_inner_radius", 0),
        VignetteOuterRadius("u_vignette_outer_radius", 0),
        VignetteTint("u_vignette_tint", 3),
        Saturation("u_saturation", 0),
        Contrast("u_contrast", 0),
        Brightness("u_brightness", 0),
        ColorTemperature("u_color_temp", 0),
        ColorTemperatureEnabled("u_temperature_enabled", 0),
        FadeColor("u_fade_color", 3),
        FadeIntensity("u_fade_intensity", 0),
        Center("u_center", 2);

        private final String mnemonic;
        private final int size;

        private Param(String mnemonic, int size) {
            this.mnemonic = mnemonic;
            this.size = size;
        }
        @Override public String a() { return mnemonic;}
        @Override public int b() { return size; }
    }

    private float vignetteInnerRadius;
    private float vignetteOuterRadius;
    private float vignetteIntensity;
    private float saturation;
    private float contrast;
    private float brightness;
    private float colorTemperature;
    private float fadeIntensity;
    private float centerX;
    private float centerY;
    private final Color tempColor = new Color();
    private final Vector3 vignetteTint = new Vector3();
    private final Vector3 fadeColor = new Vector3();

    /** Default MoarFilter constructor. */
    public MoarFilter() {
        super(com.bitfire.a.a.a("screenspace", "moar"));

        // Defaults: radii 0.3 and 0.9, centered at (0.5, 0.5), intensity 0.5, black tint.
        setVignetteRadii(0.3f, 0.9f);
        setCenter(0.5f, 0.5f);
        setVignetteIntensity(0.5f);
        setVignetteTint(0f,0f,0f);
        setSaturation(1f);
        setContrast(1f);
        setBrightness(1f);
        // 6500 sends 65 and leaves the temperature correction disabled.
        setColorTemperature(6500f);
        setFadeColor(0f, 0f, 0f);
        // Fade intensity 0 is the starting value; the fade color is uploaded anyway.
        setFadeIntensity(0f);
    }

    /**
     * Sets the vignette's inner and outer radii.
     *
     * @param innerLen the inner vignette distance
     * @param outerLen the outer vignette distance
     */
    public void setVignetteRadii(float innerLen, float outerLen) {
        vignetteInnerRadius = innerLen;
        vignetteOuterRadius = outerLen;

        b(Param.VignetteInnerRadius, vignetteInnerRadius);
        b(Param.VignetteOuterRadius, vignetteOuterRadius);
        c();
    }

    /**
     * Sets the center used by the vignette. The default center is 0.5,0.5.
     *
     * @param centerX the center x
     * @param centerY the center y
     */
    public void setCenter(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
        // The center is uploaded directly through uploadVec2, not through the inherited setter.
        uploadVec2(Param.Center, centerX, centerY);
        c();
    }

    /**
     * Sets the vignette intensity.
     *
     * @param vignetteIntensity the vignette intensity
     */
    public void setVignetteIntensity(float vignetteIntensity) {
        this.vignetteIntensity = vignetteIntensity;
        a(Param.VignetteIntensity, vignetteIntensity);
    }

    /**
     * Sets the vignette's tint color. Default is 0,0,0 (black color)
     *
     * @param r the color's r component
     * @param g the color's g component
     * @param b the color's b component
     */
    public void setVignetteTint(float r, float g, float b) {
        // The parameter g hides the inherited field g inside this method.
        vignetteTint.set(r, g, b);
        b(Param.VignetteTint, vignetteTint);
        c();
    }

    /**
     * Sets the saturation amount.
     *
     * @param amount the saturation amount
     */
    public void setSaturation(float amount) {
        saturation = amount;
        a(Param.Saturation, amount);
    }

    /**
     * Sets the contrast amount.
     *
     * @param amount the contrast amount
     */
    public void setContrast(float amount) {
        contrast = amount;
        a(Param.Contrast, amount);
    }

    /**
     * Sets the brightness amount.
     *
     * @param amount the brightness amount
     */
    public void setBrightness(float amount) {
        brightness = amount;
        a(Param.Brightness, amount);
    }

    /**
     * Sets the color temperature. The shader receives the value divided by 100; the correction is
     * only enabled when the value differs from 6500 by more than 100.
     *
     * @param amount the color temperature
     */
    public void setColorTemperature(float amount) {
        colorTemperature = amount;
        // Example: 6601 sends 66.01 and enables correction; 6600 differs by exactly 100, so it
        // stays disabled.
        a(Param.ColorTemperature, colorTemperature / 100f);
        // Math.abs makes the threshold symmetric: 6399 enables it as well.
        a(Param.ColorTemperatureEnabled, Math.abs(amount - 6500) > 100 ? 1 : 0);
    }

    /**
     * The parameter g hides the inherited field g here. The color is uploaded at once through
     * uploadVec3.
     */
    public void setFadeColor(float r, float g, float b) {
        fadeColor.set(r, g, b);
        uploadVec3(Param.FadeColor, r, g, b);
    }

    /**
     * Sets the intensity of the fade towards the fade color.
     *
     * @param intensity the fade intensity
     * @see #setFadeColor(float, float, float)
     */
    public void setFadeIntensity(float intensity) {
        fadeIntensity = intensity;
        a(Param.FadeIntensity, fadeIntensity);
    }

    protected void uploadVec2(a location, float x, float y) {
        g.begin();
            // setUniformf is called only between begin() and end() on g.
            g.setUniformf(location.a(), x, y);
        g.end();
    }

    protected void uploadVec3(a location, float x, float y, float z) {
        g.begin();
            // The mnemonic from location.a() is the uniform name.
            g.setUniformf(location.a(), x, y, z);
        g.end();
    }

    @Override
    protected void b() {
        e.bind(0);
    }
}
