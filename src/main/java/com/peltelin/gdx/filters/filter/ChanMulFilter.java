package com.peltelin.gdx.filters.filter;

import com.badlogic.gdx.math.Vector3;
import com.bitfire.postprocessing.filters.b;

/**
 * Multiplies each channel by a given value. Specify a new multiplier via ChanMul param.
 *
 */
public class ChanMulFilter extends b {
    /**
     * a() returns the mnemonic and b() the element size given here.
     */
    public enum Param implements b.a {
        Texture0("u_texture0", 0),      // diffuse texture0 (sampler2D)
        ChanMul("u_chan_mul", 3)        // chan. multiplier (vec3)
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

    private final Vector3 channelMultiplier = new Vector3();

    public ChanMulFilter() {
        super(com.bitfire.a.a.a("screenspace", "chanmul"));
        // A multiplier of (1, 1, 1) leaves every channel unchanged; (0.5, 1, 1) would halve red
        // only.
        setChannelMultiplier(1.0f, 1.0f, 1.0f);
    }

    /**
     * Sets the channel multiplier.
     */
    public void setChannelMultiplier(float red, float green, float blue) {
        // The stored vector keeps the last multiplier set.
        channelMultiplier.set(red, green, blue);
        a(Param.ChanMul, channelMultiplier);
        c();
    }

    @Override
    protected void b() {
        e.bind(0);
    }
}
