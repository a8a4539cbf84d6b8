/*
 * Holds one RGB color parameter for the screen-space luma-color-scale pass, starting at 0, 1, 0.
 * The color is not stored in a field: setColor passes the three floats to uploadColor, which sets
 * them under the Color param's name, u_color, between g.begin() and g.end(). The b() override
 * binds only e, on unit 0.
 */
package com.peltelin.gdx.filters.filter;

import com.bitfire.postprocessing.filters.b;

public class LumaColorScaleFilter extends b {
    public enum Param implements b.a {
        Texture0("u_texture0", 0),      // diffuse texture0 (sampler2D)
        Color("u_color", 3)             // color (vec3)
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

    public LumaColorScaleFilter() {
        super(com.bitfire.a.a.a("screenspace", "luma-color-scale"));
        setColor(0f, 1f, 0f);
    }

    public void setColor(float red, float green, float blue) {
        uploadColor(Param.Color, red, green, blue);
    }

    protected void uploadColor(a location, float red, float green, float blue) {
        g.begin();
            g.setUniformf(location.a(), red, green, blue);
        g.end();
    }

    @Override
    protected void b() {
        e.bind(0);
    }
}
