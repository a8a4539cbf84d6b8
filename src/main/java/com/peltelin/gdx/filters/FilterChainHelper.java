package com.peltelin.gdx.filters;

import com.badlogic.gdx.graphics.Texture;
import com.bitfire.postprocessing.filters.b;
import com.bitfire.postprocessing.filters.c;

/**
 * Both render methods call the filter's a() twice and then d(), in the same order.
 */
public class FilterChainHelper {

    /**
     * Renders the filter with the given texture as input into the buffer's output.
     *
     * @param buffer the buffer providing the output
     * @param filter the filter we want to apply
     * @param baseTexture the texture used as the filter's input
     */
    public void renderWithTexture(b filter, Texture baseTexture, com.bitfire.postprocessing.a.b buffer) {
        // The result of d() is ignored here; in renderFiltered the same call's result becomes the
        // filter's first a() argument instead.
        buffer.d();
        filter.a(baseTexture);
        filter.a(buffer.g());
        filter.d();
    }

    /**
     * Renders the filter with the buffer's texture as input into the buffer's output.
     *
     * @param buffer the buffer providing input and output
     * @param filter the filter we want to apply
     */
    public void renderFiltered(b filter, com.bitfire.postprocessing.a.b buffer) {
        filter.a(buffer.d());
        filter.a(buffer.g());
        filter.d();
    }

    /**
     * Renders a multipass filter using the given buffer.
     * @param chain the filter to be applied
     * @param buffer the buffer the filter renders with
     */
    public void applyChain(c chain, com.bitfire.postprocessing.a.b buffer) {
        chain.a(buffer);
    }
}
