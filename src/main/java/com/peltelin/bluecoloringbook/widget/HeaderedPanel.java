package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

/**
 * a Panel with a toggle switch header above a body area
 */
public class HeaderedPanel extends WidgetGroup {

    /**
     * the content under the banner area
     */
    private WidgetGroup body;

    /**
     * the switch laid out above the body
     */
    private ToggleSwitch header;

    /**
     * the width of the body
     */
    private Value bodyWidth;

    public HeaderedPanel(Drawable background) {
        setTransform(false);
        Image face = new Image(background);
        face.setFillParent(true);
        addActor(face);
        // The body defaults to the panel's full width.
        bodyWidth = Value.percentWidth(1, this);
    }

    /**
     * replaces the body and the header of this panel
     */
    public void setBodyAndHeader(WidgetGroup body, ToggleSwitch header) {
        removeActor(this.body);
        addActor(body);
        this.body = body;
        removeActor(this.header);
        addActor(header);
        this.header = header;
    }

    public void setBodyWidth(Value value) {
        this.bodyWidth = value;
    }

    @Override
    public float getPrefWidth() {
        return body.getPrefWidth();
    }

    @Override
    public float getPrefHeight() {
        // The body and header must both be set before size queries.
        return body.getPrefHeight() + header.getPrefHeight();
    }

    @Override
    public void layout() {
        super.layout();
        float w = getWidth();
        float h = getHeight();
        float headerHeight = header.getPrefHeight();
        float contentHeight = h - headerHeight;
        float cw = bodyWidth.get(this);
        body.setSize(cw, contentHeight);
        // The body is centered horizontally at the bottom, e.g. w 500 and a body width of 400 put
        // it at x 50. The header spans the full width above it.
        body.setPosition(w / 2, 0, Align.bottom);
        header.setBounds(0, contentHeight, w, headerHeight);
        body.validate();
        header.validate();
    }
}
