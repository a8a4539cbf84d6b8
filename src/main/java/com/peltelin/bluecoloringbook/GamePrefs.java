/*
 * Stores two values in the game's Preferences: an int under "pics" that defaults to 0, and a
 * boolean under "gplus" that defaults to false. Each setter calls flush right away, so a change is
 * saved when it is written.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.Preferences;
import com.peltelin.gdx.skelapp.GameSettings;

public class GamePrefs extends GameSettings {

    public int getPics() {
        Preferences prefs = getPreferences();
        return prefs.getInteger("pics", 0);
    }

    public void setPics(int value) {
        Preferences prefs = getPreferences();
        prefs.putInteger("pics", value).flush();
    }

    public boolean isGplus() {
        Preferences prefs = getPreferences();
        return prefs.getBoolean("gplus", false);
    }

    public void setGplus(boolean value) {
        Preferences prefs = getPreferences();
        prefs.putBoolean("gplus", value).flush();
    }

}
