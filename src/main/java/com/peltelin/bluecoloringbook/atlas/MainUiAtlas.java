/*
 * Loads the main UI atlas and wraps its named regions into public final drawables in the
 * constructor. The collapse button and its line also get vertically flipped copies, so one packed
 * image serves both orientations. The flipped regions are created before the drawables that wrap
 * them, and the upright drawables reuse the exact AtlasRegion objects looked up for flipping.
 */
package com.peltelin.bluecoloringbook.atlas;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

final public class MainUiAtlas extends TextureAtlas {

    public final TextureRegionDrawable white;
    public final TextureRegionDrawable buttonColor;
    public final TextureRegionDrawable buttonColorSelected;
    public final TextureRegionDrawable buttonCollapse;
    public final TextureRegionDrawable buttonCollapseLine;
    /**
     * Vertical mirror of buttonCollapse, made from a copy of the same atlas region rather than a
     * separate image.
     */
    public final TextureRegionDrawable buttonCollapseFlipped;
    public final TextureRegionDrawable buttonCollapseLineFlipped;
    public final TextureRegionDrawable buttonBack;
    public final TextureRegionDrawable naviLeft;
    public final TextureRegionDrawable naviRight;
    public final TextureRegionDrawable colorFrame;
    public final TextureRegionDrawable musicPauseIcon;
    public final TextureRegionDrawable musicPlayIcon;
    public final TextureRegionDrawable loaderIcon;

    public MainUiAtlas(FileHandle file) {
        super( file );

        white = new TextureRegionDrawable( findRegion( "white" ) );
        buttonColor = new TextureRegionDrawable( findRegion("button-color") );
        colorFrame = new TextureRegionDrawable( findRegion("color-frame") );
        buttonBack = new TextureRegionDrawable( findRegion("button-back") );
        buttonColorSelected = new TextureRegionDrawable( findRegion("button-color-selected") );

        // The flip is applied to a new TextureRegion copied from the atlas region, which takes the
        // same texture and coordinates. flip(false, true) therefore turns only the copy upside
        // down and leaves buttonCollapse upright. Flipping the AtlasRegion itself would also
        // invert the unflipped drawable built from it below.
        TextureAtlas.AtlasRegion buttonCollapseRegion = findRegion("button-collapse");
        TextureRegion buttonCollapseFlippedRegion = new TextureRegion( buttonCollapseRegion );
        // First argument false keeps left and right as they are; true flips top and bottom.
        buttonCollapseFlippedRegion.flip( false, true );
        TextureAtlas.AtlasRegion buttonCollapseLineRegion = findRegion("button-collapse-line");
        TextureRegion buttonCollapseLineFlippedRegion = new TextureRegion( buttonCollapseLineRegion );
        buttonCollapseLineFlippedRegion.flip( false, true );

        // Wrapping comes after the flips and uses the AtlasRegion variables fetched above, so each
        // collapse image is looked up only once.
        buttonCollapse = new TextureRegionDrawable( buttonCollapseRegion );
        buttonCollapseLine = new TextureRegionDrawable( buttonCollapseLineRegion );
        buttonCollapseFlipped = new TextureRegionDrawable( buttonCollapseFlippedRegion );
        buttonCollapseLineFlipped = new TextureRegionDrawable( buttonCollapseLineFlippedRegion );
        naviLeft = new TextureRegionDrawable( findRegion("button-navi-left") );
        naviRight = new TextureRegionDrawable( findRegion("button-navi-right") );
        musicPauseIcon = new TextureRegionDrawable( findRegion("toolbar-music-pause") );
        musicPlayIcon = new TextureRegionDrawable( findRegion("toolbar-music-play") );
        loaderIcon = new TextureRegionDrawable( findRegion("loader") );

        
    }
}
