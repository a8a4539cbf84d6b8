/*
 * A cell that shows one image centred in its bounds at a fraction of the cell size, 0.5 by
 * default, plus a short pulse that shrinks the image to 0.6 and returns it to 1. It does not
 * override isSelectable, so RadioTable.select ignores it unless a subclass returns true.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.peltelin.bluecoloringbook.actions.ViewActions;

public class ImageItem extends SelectableItem {


    private final Image image;

    private float scaleFactor;


    public ImageItem(Drawable drawable) {
        super();
        setTransform(false);
        setTouchable(Touchable.enabled);
        image = new Image(drawable);
        image.setScaling(Scaling.fit);
        addActor(image);
        scaleFactor = 0.5f;
    }

    public void setImage(Drawable drawable) {
        image.setDrawable(drawable);
    }

    public float getImageHeight() {
        return image.getHeight();
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public Action createPulseAction() {
        // Each step runs 0.16 s, so a pulse lasts 0.32 s. A new action is built per call, which
        // lets UnderlinedImageItem run one in parallel with its underline animation.
        return Actions.sequence(
                ViewActions.scaleToWithInterpolation(image, 0.6f, 0.6f, 0.16f, Interpolation.sineIn),
                ViewActions.scaleToWithInterpolation(image, 1, 1, 0.16f, Interpolation.sineOut)
        );
    }

    public void pulseThen(Runnable thereafter) {
        addAction(
                Actions.sequence(
                        createPulseAction(),
                        Actions.run(thereafter)));
    }

    @Override
    public void pulse() {
        addAction(createPulseAction());
    }

    @Override
    public void layout() {
        float w = getWidth();
        float h = getHeight();
        final float scaleWidth = w * scaleFactor;
        final float scaleHeight = h * scaleFactor;
        image.setSize(scaleWidth, scaleHeight);
        image.setPosition(w / 2, h / 2, Align.center);
        // The origin is the image centre, so pulse scaling grows and shrinks around the middle.
        // For example, a 200 by 100 cell at factor 0.5 gives a 100 by 50 image centred at (100,
        // 50).
        image.setOrigin(scaleWidth / 2f, scaleHeight / 2f);
        image.validate();
    }
}
