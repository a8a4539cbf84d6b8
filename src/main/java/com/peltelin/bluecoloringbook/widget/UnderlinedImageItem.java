/*
 * An ImageItem with a 4-unit-high underline under its image; the underline is a third of the cell
 * wide while selected and zero wide otherwise. setSelected animates the underline to that size and
 * place over 0.5 s and adds a pulse when selecting. It then invalidates so that layout sets the
 * final bounds directly.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.peltelin.bluecoloringbook.actions.ViewActions;

public class UnderlinedImageItem extends ImageItem {


    private final Image underline;
    private float underlineWidth;
    private float underlineX;
    private float underlineY;

    private boolean selected;

    public UnderlinedImageItem(TextureRegion region, Drawable underline) {
        this(new TextureRegionDrawable(region), underline);
    }

    public UnderlinedImageItem(Drawable drawable, Drawable underline) {
        super(drawable);
        this.underline = new Image(underline);
        addActor(this.underline);
    }

    private void computeLayout() {
        float w = getWidth();
        float h = getHeight();
        // This is the image height from the last ImageItem layout, which is why layout runs
        // super.layout before computeLayout.
        float imageHeight = getImageHeight();
        if (this.selected) {
            this.underlineWidth = w / 3f;
        } else {
            this.underlineWidth = 0;
        }
        this.underlineX = w / 2f;
        // The image is centred vertically, so this puts the underline's top 8 units below the
        // image's bottom: h = 100 with a 50-high image gives (100 - 50) / 2 - 8 = 17.
        this.underlineY = (h - imageHeight) / 2f - 8;
    }

    @Override
    protected boolean isSelectable() {
        return true;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // Before the first layout only the flag is stored; layout applies it later.
        if (getWidth() < 1) {
            // no layout yet
            return;
        }
        computeLayout();
        clearActions();
        ParallelAction act = Actions.parallel(
                ViewActions.sizeTo(underline, underlineWidth, 4, 0.5f, Interpolation.pow2Out),
                ViewActions.moveToAligned(
                        underline,
                        underlineX,
                        underlineY,
                        Align.top,
                        0.5f));
        if (this.selected) {
            act.addAction(createPulseAction());
        }
        addAction(Actions.sequence(
                act,
                ViewActions.invalidate(this)
        ));
    }

    @Override
    public void layout() {
        super.layout();
        computeLayout();
        underline.setSize(underlineWidth, 4);
        underline.setPosition(underlineX, underlineY, Align.top);
        underline.validate();
    }
}
