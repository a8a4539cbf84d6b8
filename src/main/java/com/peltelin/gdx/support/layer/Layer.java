package com.peltelin.gdx.support.layer;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Drawn over a PageCache, after the page itself.
 */
public interface Layer {
    void draw(Batch batch, float parentAlpha);
}
