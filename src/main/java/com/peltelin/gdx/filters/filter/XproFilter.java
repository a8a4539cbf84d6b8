package com.peltelin.gdx.filters.filter;

import com.badlogic.gdx.math.Vector3;
import com.bitfire.postprocessing.filters.b;

public class XproFilter extends b {
    public enum Param implements b.a {
        Texture0("u_texture0", 0),                  // diffuse texture0 (sampler2D)
        VignetteTint("u_vignette_tint", 3)          // vignette tint color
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

    private final Vector3 vignetteTint = new Vector3();

    public XproFilter() {
        super(com.bitfire.a.a.a("screenspace", "xpro"));
        // Default tint is white (1, 1, 1).
        setVignetteTint(1f, 1f, 1f);
    }

    /**
     * @param r the color's red   based component
     * @param g the color's green based component
     * @param b the color's blue  based component
     */
    public void setVignetteTint(float r, float g, float b) {
        // The parameter g hides the inherited field g inside this method.
        vignetteTint.set(r, g, b);
        a(Param.VignetteTint, vignetteTint);
    }

    @Override
    protected void b() {
        e.bind(0);
    }
}
