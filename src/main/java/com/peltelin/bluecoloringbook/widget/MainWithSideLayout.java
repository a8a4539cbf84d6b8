/*
 * Places a main button centered at the bottom at its preferred size, with a side menu just to its
 * right. The group's preferred size is the main button's alone, so the side menu can extend past
 * the group's bounds.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;

public class MainWithSideLayout extends WidgetGroup {

    private final BadgedButton mainWidget;

    private final SideMenu sideWidget;

    public MainWithSideLayout(BadgedButton mainWidget, SideMenu sideWidget) {
        this.mainWidget = mainWidget;
        this.sideWidget = sideWidget;
        setTransform(false);
        addActor(mainWidget);
        addActor(sideWidget);
    }

    @Override
    public float getPrefWidth() {
        return mainWidget.getPrefWidth();
    }

    @Override
    public float getPrefHeight() {
        return mainWidget.getPrefHeight();
    }

    @Override
    public void layout() {
        super.layout();
        float w = getWidth();
        float h = getHeight();
        float cw = mainWidget.getPrefWidth();
        float ch = mainWidget.getPrefHeight();
        mainWidget.setSize(cw, ch);
        mainWidget.setPosition(w / 2, 0, Align.bottom);
        mainWidget.validate();
        cw = sideWidget.getPrefWidth();
        ch = sideWidget.getPrefHeight();
        float contentR = mainWidget.getX(Align.right);
        sideWidget.setSize(cw, ch);
        // The main button is placed and validated first because its right edge sets the side
        // menu's x. With width 300 and a main width of 100, the main button spans 100 to 200 and
        // the side menu starts at 221.
        sideWidget.setPosition(contentR + 21, 0);
        sideWidget.validate();
    }
}
