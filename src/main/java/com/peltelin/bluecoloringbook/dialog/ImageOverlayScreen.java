/*
 * Builds a popup that draws a full-size frame and places a small clickable image box in its
 * top-right corner, and centers itself on the stage at its preferred size each time it is
 * attached. Subclasses get the image box through getImageContainer to attach their own click
 * handling, and requestClose removes the popup through its manager.
 */
package com.peltelin.bluecoloringbook.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.peltelin.bluecoloringbook.widget.FrameWidget;
import com.peltelin.bluecoloringbook.widget.FrameWidget.FrameStyle;

public abstract class ImageOverlayScreen extends Popup {
    private final Container<Image> imageContainer;

    protected ImageOverlayScreen(final DialogManager manager, final ImageOverlayStyle style) {
        super(manager, style);

        final FrameStyle frameStyle = new FrameStyle(style.frameBackground, style.frameForeground, 3f);
        final FrameWidget frame = new FrameWidget(frameStyle);
        frame.setFillParent(true);

        final Image image = new Image(style.image);
        image.setScaling(Scaling.fit);

        imageContainer = new Container<Image>(image);
        // Container defaults to children-only touch, so enabling it lets clicks on the padding
        // around the image hit the box too.
        imageContainer.setTouchable(Touchable.enabled);

        // The frame is added first, so the image box is drawn above it and is hit-tested before
        // it.
        addActor(frame);
        addActor(imageContainer);
    }

    public void requestClose() {
        getManager().remove(this);
    }

    protected Container<Image> getImageContainer() {
        return imageContainer;
    }

    @Override
    public void setStage(Stage stage) {
        super.setStage(stage);

        // Center the screen on the stage at its preferred size
        if (stage != null) {
            final float w = getPrefWidth();
            final float h = getPrefHeight();
            final float x = stage.getWidth() / 2f;
            final float y = stage.getHeight() / 2f;

            // For a 750x800 preferred size on a 1080x1920 stage, the lower-left corner lands at
            // 165, 560.
            setSize(w, h);
            setPosition(x, y, Align.center);
        }
    }

    @Override
    public void layout() {
        super.layout();

        final float width = getWidth();
        final float height = getHeight();

        imageContainer.getActor().setOrigin(Align.center);
        // Padding of 8 inside the 66x66 box leaves 50x50 for the image, which Scaling.fit fills
        // without distortion. The box's top-right corner sits 30 in from the right edge and 45
        // down from the top.
        imageContainer.pad(8f);
        imageContainer.setSize(66f, 66f);
        imageContainer.setPosition(width - 30f, height - 45f, Align.topRight);
        imageContainer.validate();
    }

    public static class ImageOverlayStyle extends PopupStyle {
        public Drawable frameBackground;
        public Drawable frameForeground;
        public Drawable image;
    }
}
