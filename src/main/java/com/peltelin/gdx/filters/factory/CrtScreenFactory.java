/*
 * Builds a new CrtScreen on every request, with createFilter() delegating to create().
 */
package com.peltelin.gdx.filters.factory;

import com.bitfire.postprocessing.filters.CrtScreen;
import com.bitfire.postprocessing.filters.b;

public class CrtScreenFactory implements FilterFactory {
    @Override
    public b createFilter() {
        return create();
    }

    public CrtScreen create() {
        // The mask combines the h values of the Scanlines and Tint effects with bitwise OR.
        int mask = CrtScreen.Effect.Scanlines.h | CrtScreen.Effect.Tint.h;
        return new CrtScreen(true, CrtScreen.RgbMode.ChromaticAberrations, mask);
    }
}
