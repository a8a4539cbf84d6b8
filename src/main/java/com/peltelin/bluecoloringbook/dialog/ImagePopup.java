/*
 * Lays a full-size background, a thin vertical divider and a tappable icon beneath every
 * subclass's content. layout re-places the divider near the top on each pass. It also sizes the
 * icon box as a fraction of the popup and offsets it by the device's top inset taken from Metrics.
 */
package com.peltelin.bluecoloringbook.dialog;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.peltelin.bluecoloringbook.Metrics;
import com.peltelin.bluecoloringbook.util.ActorUtils;

public abstract class ImagePopup extends Popup {
    private final Metrics metrics;
    private final Image divider;
    private final Container<Image> iconContainer;

    private int iconAlignment;

    protected ImagePopup(DialogManager manager, ImagePopupStyle style, Metrics metrics) {
        super(manager, style);

        this.metrics = metrics;

        // Sizes the popup to its parent; DialogManager adds it at the stage root, so it covers the
        // whole stage.
        setFillParent(true);

        // Add background image
        Image background = new Image(style.background);

        background.setFillParent(true);

        // Add divider line image
        divider = new Image(style.divider);
        divider.setScaling(Scaling.fillY);

        // Icon
        Image icon = new Image(style.icon);

        icon.setScaling(Scaling.fit);

        iconContainer = new Container<>(icon);
        // Container defaults to childrenOnly touch, so enabling it lets taps on the padded box
        // reach the container itself.
        iconContainer.setTouchable(Touchable.enabled);

        // Holds Align flags for the icon corner; top-left unless setIconAlignment changes it.
        iconAlignment = Align.topLeft;

        // Add order sets draw order: the background first, then the divider and the icon. Content
        // that subclasses add later draws on top of all three.
        addActor(background);
        addActor(divider);
        addActor(iconContainer);
    }

    protected Container<Image> getIconContainer() {
        return iconContainer;
    }

    protected void setIconAlignment(int alignment) {
        iconAlignment = alignment;
    }

    @Override
    public void layout() {
        super.layout();

        final float width = getWidth();
        final float height = getHeight();

        divider.setSize(1.0f, 95.0f);
        // The 1×95 divider is centered 140 below the top edge, so in a 1280-tall popup its center
        // sits at y = 1140.
        divider.setPosition(width / 2.0f, height - 140.0f, Align.center);
        divider.validate();

        float spacing = 12.0f;

        // With a top inset of 24, for example, the offset becomes 36.
        float topOffset = metrics.getTopInset() + spacing;

        iconContainer.pad(8.0f);
        iconContainer.getActor().setOrigin(Align.center);
        // A 720×1280 popup, for example, gets an 86.4×74 icon box with 8 units of padding inside.
        iconContainer.setSize(0.120f * width, 0.0578125f * height);
        ActorUtils.setAlignedPosition(iconContainer, spacing, topOffset, iconAlignment);
        iconContainer.validate();
    }

    public static class ImagePopupStyle extends PopupStyle {
        public Drawable background;
        public Drawable divider;
        public Drawable icon;
    }
}
