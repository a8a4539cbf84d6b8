/*
 * Base holder of a game's Translations, a ResolutionFileResolver supplied by the subclass, and an
 * AssetManager. The constructor calls the abstract createResolver, so an override runs before the
 * subclass's own fields are initialised and must not use them. loadLocale takes the locale from a
 * new GameSettings, reloads translations, and can be called again after a locale change.
 */
package com.peltelin.gdx.skelapp;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

import java.util.Locale;

public abstract class GameAssets implements Disposable {
    @SuppressWarnings("unused")
    private static final String tag = GameAssets.class.getSimpleName();

    private final Translations translations;
    private final ResolutionFileResolver resolver;
    private final AssetManager assets;
    private Locale locale;

    public GameAssets() {
        translations = new Translations();
        resolver = createResolver();
        assets = new AssetManager();

        loadLocale();
    }

    protected abstract ResolutionFileResolver createResolver();

    public void loadLocale() {
        locale = new GameSettings().applyLocale();
        translations.load(locale);
    }

    public FileHandle resolveImage(String name) {
        // Images live under gfx/; e.g. "logo.png" resolves from "gfx/logo.png".
        return resolver.resolve("gfx/" + name);
    }

    public AssetManager getAssets() {
        return assets;
    }

    @Override
    public void dispose() {
        assets.dispose();
    }
}
