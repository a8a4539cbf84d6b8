package com.peltelin.gdx.support.layer;

/**
 * Hears each colour set on a PageCache.
 */
public interface ColorListener {
    void onColorChanged(float r, float g, float b, float a);
}
