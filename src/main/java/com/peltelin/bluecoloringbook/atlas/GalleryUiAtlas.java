/*
 * Loads a texture atlas from a file and resolves a fixed set of named regions once in the
 * constructor into public final TextureRegion fields for the gallery screens. These cover the app
 * logo, toolbar and settings icons, switch states, gallery tool buttons with their circular
 * backgrounds, a paid-image mark, a category decoration, close and white. The fields hold raw
 * regions rather than drawables. A name absent from the atlas leaves its field null, since
 * findRegion returns null for unknown names.
 */
package com.peltelin.bluecoloringbook.atlas;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GalleryUiAtlas extends TextureAtlas {

    public final TextureRegion appLogo;

    public final TextureRegion buttonBack;
    public final TextureRegion toolbarCategories;
    public final TextureRegion toolbarFavorites;
    public final TextureRegion toolbarGallery;
    public final TextureRegion toolbarPlusOne;
    public final TextureRegion settings;
    /**
     * switchOn and switchOff are the two images for one switch control, one per state.
     */
    public final TextureRegion switchOn;
    public final TextureRegion switchOff;

    public final TextureRegion galleryExpand;
    public final TextureRegion galleryEdit;
    public final TextureRegion galleryCopy;
    public final TextureRegion galleryDelete;
    public final TextureRegion galleryFavorite;
    /**
     * Paired with galleryFavorite as the selected and unselected looks of the same favorite tool.
     */
    public final TextureRegion galleryFavoriteSelected;
    public final TextureRegion galleryShare;

    /**
     * Two background circle sizes for the gallery tool buttons.
     */
    public final TextureRegion galleryBgCircleBig;
    public final TextureRegion galleryBgCircleSmall;

    public final TextureRegion paidImageMark;

    public final TextureRegion categoryWave;

    public final TextureRegion close;
    public final TextureRegion white;

    public GalleryUiAtlas(FileHandle file) {
        // Must come first: findRegion can only search regions once the TextureAtlas constructor
        // has loaded them from the file.
        super(file);

        appLogo = findRegion("app-logo");

        buttonBack = findRegion("button-back");
        toolbarCategories = findRegion("toolbar-categories");
        toolbarFavorites = findRegion("toolbar-favorites");
        toolbarGallery = findRegion("toolbar-gallery");
        toolbarPlusOne = findRegion("toolbar-plusone");
        settings = findRegion("settings");
        switchOn = findRegion("switch-on");
        switchOff = findRegion("switch-off");

        galleryExpand = findRegion("gallery-tools-expand");
        galleryEdit = findRegion("gallery-tools-edit");
        galleryCopy = findRegion("gallery-tools-copy");
        galleryDelete = findRegion("gallery-tools-delete");
        galleryFavorite = findRegion("gallery-tools-favorite");
        galleryFavoriteSelected = findRegion("gallery-tools-favorite-selected");
        galleryShare = findRegion("gallery-tools-share");

        galleryBgCircleBig = findRegion("gallery-tools-bg-circle-big");
        galleryBgCircleSmall = findRegion("gallery-tools-bg-circle-small");

        paidImageMark = findRegion("paid-image-mark");

        categoryWave = findRegion("category-wave");

        close = findRegion("close");
        white = findRegion("white");
    }


}
