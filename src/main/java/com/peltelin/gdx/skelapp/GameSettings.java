/*
 * Keeps user settings in the libGDX preferences file "userPrefs": a language code that applyLocale
 * turns into the JVM default Locale, a one-time first-run flag with a long value stored beside it,
 * and a music switch. Setters flush right away, so values persist at once.
 */
package com.peltelin.gdx.skelapp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Locale;

public class GameSettings {
    private static final String TAG = GameSettings.class.getSimpleName();

    private final Preferences preferences = Gdx.app.getPreferences("userPrefs");

    public String getLanguage(){
        // With nothing stored, this falls back to the language of the current default locale,
        // which applyLocale may itself have replaced.
        return preferences.getString("locale_language", Locale.getDefault().getLanguage());
    }

    public Locale applyLocale() {
        String lang = getLanguage();
        Locale locale;
        // A stored "pt_BR" splits into language "pt" and country "BR", while a plain "pt" gives a
        // Locale with only a language.
        if (lang.contains("_")) {
            String[] parts = lang.split("_");
            lang = parts[0]; // language
            String country = parts[1];
            locale = new Locale(lang, country);
        } else {
            locale = new Locale(lang);
        }
        Locale.setDefault(locale);
        Gdx.app.log(TAG, "locale is: " + Locale.getDefault());
        return locale;
    }

    public boolean isFirstRun() {
        return preferences.getBoolean("first_run", true);
    }
    /**
     * Returns 0 until setFirstRun has written a value, and keeps the first value once the flag has
     * been stored as false.
     */
    public long getFirstRunData() {
        return preferences.getLong("first_run_data", 0);
    }

    // Only written while the first-run flag is still set.
    public void setFirstRun(boolean b, long data) {
        if(isFirstRun()){
            preferences.putBoolean("first_run", b);
            preferences.putLong("first_run_data", data);
            preferences.flush();
        }
    }

    public boolean isMusicEnabled() {
        return preferences.getBoolean("music_enable", true);
    }

    public void setMusicEnabled(boolean enabled) {
        preferences.putBoolean("music_enable", enabled).flush();
    }

    protected Preferences getPreferences() {
        return preferences;
    }
}
