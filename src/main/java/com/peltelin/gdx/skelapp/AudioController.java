package com.peltelin.gdx.skelapp;

/**
 * Banner ad switches for the game. AndroidPlatform.setBannerVisible delegates here.
 */
public interface AudioController {
    void resumeBanner();

    void setBannerVisible(boolean enabled);

    void pauseBanner();

    void setBannerEnabled(boolean enabled);
}
