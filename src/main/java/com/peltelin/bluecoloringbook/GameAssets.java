/*
 * Asset catalog that extends the skelapp GameAssets. It finds image files through a resolver that
 * picks an "md" or "hd" folder by screen size. It queues four bitmap fonts in the AssetManager and
 * returns them with linear texture filtering. Call loadFonts first, then poll isLoaded until it
 * returns true, before calling any font getter.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class GameAssets extends com.peltelin.gdx.skelapp.GameAssets {

    public FileHandle getSplashFile() {
        return resolveImage("splash.jpg");
    }

    public FileHandle getColoringAtlas() {
        return resolveImage("coloringScreen.atlas");
    }

    public FileHandle getPictureSelectAtlas() {
        return resolveImage("pictureSelectScreen.atlas");
    }

    public FileHandle getFiltersAtlas() {
        return resolveImage("filtersScreen.atlas");
    }

    public FileHandle getPictureBackground() {
        return resolveImage("pictureSelectScreenBackground.jpg");
    }

    /**
     * The default background is the same file as the picture-select background.
     */
    public FileHandle getDefaultBackground() {
        return getPictureBackground();
    }

    public void loadFonts() {
        AssetManager assets = getAssets();
        assets.load("gothic.fnt", BitmapFont.class);
        assets.load("roboto.fnt", BitmapFont.class);
        assets.load("robotoBig.fnt", BitmapFont.class);
        assets.load("robotoBigBold.fnt", BitmapFont.class);
    }

    /**
     * AssetManager.update moves loading forward by a step and returns true only when the whole
     * queue has finished. Calling this method is what makes loading progress, so it must be called
     * repeatedly.
     */
    public boolean isLoaded() {
        AssetManager assets = getAssets();

        return assets.update();
    }

    public BitmapFont getItemFont() {
        return getLinearFont("gothic.fnt");
    }

    public BitmapFont getRobotoFont() {
        return getLinearFont("roboto.fnt");
    }

    public BitmapFont getDialogFont() {
        return getLinearFont("robotoBig.fnt");
    }

    public BitmapFont getDialogTitleFont() {
        return getLinearFont("robotoBigBold.fnt");
    }

    /**
     * Setting Linear filtering on every call repeats the same work but does no harm.
     */
    private BitmapFont getLinearFont(String fileName) {
        AssetManager assets = getAssets();
        // AssetManager.get throws GdxRuntimeException if the font has not finished loading.
        BitmapFont fnt = assets.get(fileName, BitmapFont.class);
        Texture tex = fnt.getRegion().getTexture();
        // Linear filtering on the font's texture smooths the glyphs when they are scaled.
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return fnt;
    }

    @Override
    protected ResolutionFileResolver createResolver() {
        // ResolutionFileResolver uses the screen size to pick one of these two entries and looks
        // for the file in that entry's folder, "md" or "hd".
        ResolutionFileResolver.Resolution[] resolutions = new ResolutionFileResolver.Resolution[] {
                new ResolutionFileResolver.Resolution(240, 320, "md"),
                new ResolutionFileResolver.Resolution(480, 750, "hd") };
        return new ResolutionFileResolver(new InternalFileHandleResolver(), resolutions);
    }

}
