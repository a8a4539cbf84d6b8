package com.peltelin.gdx.skelapp;

/**
 * Sound and music switches for the game. AndroidPlatform.setSoundEnabled delegates here.
 */
public interface AudioController {
    void playMusic();

    void setSoundEnabled(boolean enabled);

    void stopMusic();

    void setMusicEnabled(boolean enabled);
}
