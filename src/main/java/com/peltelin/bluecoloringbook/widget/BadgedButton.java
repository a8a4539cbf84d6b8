/*
 * Builds a fixed-size icon button that can carry two optional decorations: a bordered frame, which
 * may hold a small overlay image, and a "NEW" badge. The constructor uses its flags and the style
 * to decide which decorations exist, and tints each one with the icon color. layout runs the base
 * layout first, then sizes and places whichever decorations were created. The preferred size is a
 * constant 425 by 425, whatever the content.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.peltelin.bluecoloringbook.util.ActorUtils;

public abstract class BadgedButton extends ColoredIcon {
    private final Stack newBadge;
    private final FrameWidget frame;

    private final Image iconOverlay;

    protected BadgedButton(Drawable icon, Color iconColor, BadgedButtonStyle style,
                           boolean isForwardIcon, boolean hasNewBadge) {
        super(style, icon, iconColor);

        // These start as locals because the fields are final and any of them may stay null; layout
        // checks each field for null before using it.
        FrameWidget frame = null;
        Image iconOverlay = null;

        // No frame is made for forward icons or when the style has no background. The overlay can
        // exist only inside a frame, so it needs both of those conditions plus an overlay
        // drawable.
        if (!isForwardIcon && style.background != null) {
            frame = new FrameWidget(style.background);
            frame.setBorderColor(iconColor);
            addActor(frame);

            if (style.overlayDrawable != null) {
                iconOverlay = new Image(style.overlayDrawable);
                iconOverlay.setScaling(Scaling.fit);
                iconOverlay.setColor(iconColor);
                addActor(iconOverlay);
            }
        }

        Stack newBadge = null;

        if (hasNewBadge) {
            Label newText = new Label("NEW", style.badgeStyle);
            newText.setAlignment(Align.center);

            // The badge backdrop is a copy of the style's drawable tinted with this button's icon
            // color, so each badge matches its own icon.
            Image backImage = new Image(style.tintDrawable.tint(iconColor));

            newBadge = new Stack();
            newBadge.add(backImage);
            newBadge.add(newText);
            addActor(newBadge);
        }

        this.newBadge = newBadge;
        this.frame = frame;
        this.iconOverlay = iconOverlay;
    }

    @Override
    public float getPrefWidth() {
        return 425f;
    }

    @Override
    public float getPrefHeight() {
        return 425f;
    }

    @Override
    public void layout() {
        super.layout();

        // The frame must be sized and placed before the overlay is aligned to it. Validating the
        // frame makes its own layout run at the new 72 by 72 size.
        if (frame != null) {
            frame.setSize(72f, 72f);
            ActorUtils.setAlignedPosition(frame, 0, 0, Align.topRight);
            frame.validate();

            if (iconOverlay != null) {
                iconOverlay.setSize(44f, 44f);
                ActorUtils.alignToActor(iconOverlay, frame, 0, 0, Align.center);
                iconOverlay.validate();
            }
        }

        if (newBadge != null) {
            newBadge.setSize(142f, 48f);
            ActorUtils.setAlignedPosition(newBadge, 0, 0, Align.topLeft);
        }
    }

    public static class BadgedButtonStyle extends ColoredIconStyle {
        public Drawable overlayDrawable;
        public TextureRegionDrawable tintDrawable;
        public Label.LabelStyle badgeStyle;
    }
}
