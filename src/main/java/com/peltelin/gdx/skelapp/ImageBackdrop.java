/*
 * Backdrop group that fills its parent and can show one stretched texture. The group takes no
 * touches itself and the image is touch-disabled, so only children added later can receive input.
 */
package com.peltelin.gdx.skelapp;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

public class ImageBackdrop extends WidgetGroup {
    public ImageBackdrop() {
        setTransform(false);
        setFillParent(true);

        setTouchable(Touchable.childrenOnly);
    }

    public void onShown() {}

    public ImageBackdrop(Texture tex) {
        this();
        Image image = new Image(tex);
        image.setFillParent(true);
        image.setTouchable(Touchable.disabled);
        addActor(image);
    }
}
