/*
 * Holds one Image scaled to fit inside the container. After every layout it moves the image's
 * origin to its center, so rotate or scale actions turn about the middle.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

public class ScaledImageContainer extends Container<Image> {

    public ScaledImageContainer(Drawable drawable) {
        Image image = new Image(drawable);
        image.setScaling(Scaling.fit);
        setActor(image);
        setTouchable(Touchable.enabled);
    }

    @Override
    public void layout() {
        super.layout();
        Actor image = getActor();
        if(image != null) {
            image.setOrigin(image.getWidth () / 2, image.getHeight() / 2);
        }
    }
}
