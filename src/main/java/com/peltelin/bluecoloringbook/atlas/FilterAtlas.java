/*
 * Loads a texture atlas from a file and, in the constructor, wraps a fixed set of named regions
 * into drawables exposed as public final fields. The fields fall into shared controls,
 * advanced-adjustment icons and main-menu buttons. Three lookup methods build a drawable on demand
 * by adding a prefix to a name. When the atlas has no such region, they fall back to the one white
 * drawable, so a lookup never returns null.
 */
package com.peltelin.bluecoloringbook.atlas;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

final public class FilterAtlas extends TextureAtlas {

    /**
     * Besides being a field in its own right, this instance is what filterPreview, pattern and
     * socialMediaButton return for unknown names, so the same object can show up in many places.
     */
    public final TextureRegionDrawable white;

    public final TextureRegionDrawable buttonBack;
    public final TextureRegionDrawable sliderCancel;
    public final TextureRegionDrawable sliderConfirm;
    public final TextureRegionDrawable sliderMarker;
    public final TextureRegionDrawable linesNone;
    public final TextureRegionDrawable linesWhite;
    public final TextureRegionDrawable previewNoFilter;

    public final TextureRegionDrawable advancedBrightness;
    public final TextureRegionDrawable advancedContrast;
    public final TextureRegionDrawable advancedFade;
    public final TextureRegionDrawable advancedSaturation;
    public final TextureRegionDrawable advancedTemperature;
    public final TextureRegionDrawable advancedTiltShift;
    public final TextureRegionDrawable advancedVignette;

    public final TextureRegionDrawable mainButtonAdvanced;
    public final TextureRegionDrawable mainButtonFilters;
    public final TextureRegionDrawable mainButtonLines;
    public final TextureRegionDrawable mainButtonTexture;


    public FilterAtlas(FileHandle file) {
        // The TextureAtlas constructor must run first, because findRegion searches the regions it
        // has just loaded from the file.
        super(file);

        // Each fixed field is resolved exactly once here. The strings are atlas region keys and
        // must match the packed file's names character for character.
        white = new TextureRegionDrawable( findRegion("white") );

        buttonBack = new TextureRegionDrawable( findRegion("button-back") );
        sliderCancel = new TextureRegionDrawable( findRegion("filter-slider-cancel") );
        sliderConfirm = new TextureRegionDrawable( findRegion("filter-slider-confirm") );
        sliderMarker = new TextureRegionDrawable( findRegion("filter-slider-marker") );
        linesNone = new TextureRegionDrawable( findRegion("filter-lines-nolines") );
        linesWhite = new TextureRegionDrawable( findRegion("filter-lines-white") );
        previewNoFilter = new TextureRegionDrawable( findRegion("filter-preview-nofilter") );

        advancedBrightness = new TextureRegionDrawable( findRegion("filter-advanced-brightness") );
        advancedContrast = new TextureRegionDrawable( findRegion("filter-advanced-contrast") );
        advancedFade = new TextureRegionDrawable( findRegion("filter-advanced-fade") );
        advancedSaturation = new TextureRegionDrawable( findRegion("filter-advanced-saturation") );
        advancedTemperature = new TextureRegionDrawable( findRegion("filter-advanced-temperature") );
        advancedTiltShift = new TextureRegionDrawable( findRegion("filter-advanced-tiltshift") );
        advancedVignette = new TextureRegionDrawable( findRegion("filter-advanced-vignette") );

        mainButtonAdvanced = new TextureRegionDrawable( findRegion("main-menu-button-advanced") );
        mainButtonFilters = new TextureRegionDrawable( findRegion("main-menu-button-filters") );
        mainButtonLines = new TextureRegionDrawable( findRegion("main-menu-button-lines") );
        mainButtonTexture = new TextureRegionDrawable( findRegion("main-menu-button-texture") );
    }

    /**
     * Returns a new drawable on every call, so repeated calls give distinct objects over the same
     * region. For example, filterPreview("nofilter") looks up "filter-preview-nofilter", the same
     * region as previewNoFilter, but wraps it in a separate drawable.
     */
    public TextureRegionDrawable filterPreview(String name) {
        AtlasRegion img = findRegion( "filter-preview-"+name );
        if( img != null )
            return new TextureRegionDrawable( img );
        else
            return white;
    }

    /**
     * Looks up "pattern-" plus name; an unknown name yields the shared white drawable instead of
     * null.
     */
    public TextureRegionDrawable pattern(String name) {
        AtlasRegion img = findRegion( "pattern-"+name );
        if( img != null )
            return new TextureRegionDrawable( img );
        else
            return white;
    }

    /**
     * Looks up "button-socialmedia-" plus name, with the same white fallback when the region is
     * missing.
     */
    public TextureRegionDrawable socialMediaButton(String name) {
        AtlasRegion img = findRegion( "button-socialmedia-"+name );
        if( img != null )
            return new TextureRegionDrawable( img );
        else
            return white;
    }
}
