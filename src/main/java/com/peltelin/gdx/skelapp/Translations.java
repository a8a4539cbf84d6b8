/*
 * Loads the I18NBundle for a locale from the internal file base lang/strings; each load call
 * replaces the previous bundle.
 */
package com.peltelin.gdx.skelapp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

public class Translations {
	private I18NBundle bundle;

	public void load(Locale locale) {
		bundle = loadBundle(locale, "strings");
	}

	private I18NBundle loadBundle(Locale locale, String name) {
		return I18NBundle.createBundle(Gdx.files.internal("lang/" + name), locale);
	}
}
