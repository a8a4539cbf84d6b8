package com.peltelin.gdx.filters.filter;

import com.bitfire.postprocessing.filters.b;

/**
 * Screenspace 'noise' filter mixing noise into the frame by a configurable amount.
 *
 */
public class NoiseFilter extends b {
    public enum Param implements b.a {
        Texture0("u_texture0", 0),   // diffuse texture0 (sampler2D)
        Amount("u_amount", 0);       // noise mix amount (float)

        private final String mnemonic;
        private final int elementSize;

        Param (String mnemonic, int elementSize) {
            this.mnemonic = mnemonic;
            this.elementSize = elementSize;
        }

        @Override public String a() { return mnemonic; }
        @Override public int b() { return elementSize; }
    }
    
    private float amount;

    public NoiseFilter() {
        super(com.bitfire.a.a.a("screenspace", "noise"));
        // Default amount is 0.15.
        setAmount(0.15f);   
    }

    /**
     * Sets the noise amount. Default is 0.15f.
     */
    public void setAmount(float amount) {
        // The field keeps the last amount set.
        this.amount = amount;
        a(Param.Amount, this.amount);
    }

    @Override
    protected void b() {
        // Only unit 0 is bound; noise needs no extra texture.
        e.bind(0);
    }
}
