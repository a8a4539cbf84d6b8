/*
 * Draws a menu button as two layered images: a background that fills the button and a smaller
 * foreground icon centered over it. setChecked swaps the foreground between its off and on
 * drawables, and runForegroundAction animates only the foreground. Every constructor funnels into
 * the first one, filling in UNKNOWN as the type, 0.56 as the foreground scale, or a null on
 * drawable when the caller leaves them out.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class SideMenuButton extends WidgetGroup {
    private final SideMenuButtonType type;
    private final Drawable offDrawable, onDrawable;
    private final Image background, foreground;
    private float foregroundScale;

    public SideMenuButton(SideMenuButtonType type,
               Drawable background,
               Drawable offDrawable, Drawable onDrawable,
               float foregroundScale) {
        // With transform off, the group draws its children without applying its own scale or
        // rotation.
        setTransform(false);
        this.type = type;
        this.offDrawable = offDrawable;
        this.onDrawable = onDrawable;
        this.background = new Image(background);
        this.background.setScaling(Scaling.fit);
        this.foreground = new Image(offDrawable);
        this.foreground.setScaling(Scaling.fit);
        addActor(this.background);
        addActor(this.foreground);
        this.foregroundScale = foregroundScale;
    }

    public SideMenuButton(Drawable background,
                   Drawable offDrawable, Drawable onDrawable,
                   float foregroundScale) {
        this(SideMenuButtonType.UNKNOWN, background, offDrawable, onDrawable, foregroundScale);
    }

    public SideMenuButton(SideMenuButtonType type, Drawable background,
                   Drawable offDrawable, Drawable onDrawable) {
        this(type, background, offDrawable, onDrawable, 0.56f);
    }

    /**
     * This one and the type-only constructor below both leave onDrawable null.
     */
    public SideMenuButton(Drawable background,
                          Drawable foregroundOffIcon, float iconScale) {
        this(background, foregroundOffIcon, null, iconScale);
    }

    public SideMenuButton(SideMenuButtonType type, Drawable background,
                   Drawable foregroundOffIcon) {
        this(type, background, foregroundOffIcon, null, 0.56f);
    }

    public SideMenuButtonType getType() {
        return type;
    }

    public void setChecked(boolean checked) {
        // When onDrawable is null, checking the button leaves the foreground with no drawable,
        // rather than swapping to a second icon.
        foreground.setDrawable(checked ? onDrawable : offDrawable);
    }

    public void runForegroundAction(Action action) {
        foreground.addAction(action);
    }

    @Override
    public float getPrefWidth() {
        return 100f;
    }

    @Override
    public float getPrefHeight() {
        return 100f;
    }

    @Override
    public void layout() {
        super.layout();

        // Example at the preferred 100 by 100 with scale 0.56: the background is 100 by 100, and
        // the foreground is 56 by 56, centered at (50, 50) with origin (28, 28).
        float innerWidth = getWidth();
        float halfWidth = innerWidth / 2f;
        float innerHeight = getHeight();
        float halfHeight = innerHeight / 2f;

        background.setSize(innerWidth, innerHeight);
        background.setPosition(halfWidth, halfHeight, Align.center);

        float foregroundWidth = innerWidth * foregroundScale;
        float foregroundHeight = innerHeight * foregroundScale;
        foreground.setSize(foregroundWidth, foregroundHeight);
        foreground.setPosition(halfWidth, halfHeight, Align.center);
        // The origin is reset on every layout because the foreground size changes with the button
        // size. This keeps scale or rotate actions from runForegroundAction pivoting around the
        // icon's middle.
        foreground.setOrigin(foregroundWidth / 2f, foregroundHeight / 2f);
    }
}
