/*
 * A selectable cell with an image above a label. Unselected, the image fills half the cell and the
 * label is transparent with zero height. Selected, the image shrinks to 0.45 of the cell and a
 * 21-high label fades in under it with a 4-unit gap. computeLayout writes target sizes into fields
 * that both layout and the transitions in setSelected read. Each transition ends by invalidating,
 * so that layout replaces the animated scale with real sizes.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.peltelin.bluecoloringbook.actions.ViewActions;

public class LabelItem extends SelectableItem {

    private static final String TAG = LabelItem.class.getSimpleName();

    private final Image image;
    private final Label label;

    private float imageWidth;
    private float imageHeight;
    private float labelWidth;
    private float labelHeight;
    private float labelY;
    private float gap;
    private boolean selected;

    public LabelItem(Label label, Drawable drawable) {
        super();

        setTransform(false);
        setTouchable(Touchable.enabled);

        this.image = new Image(drawable);
        image.setScaling(Scaling.fit);
        this.addActor(image);

        this.label = label;
        this.label.setAlignment(Align.center);
        this.addActor(this.label);

        // The label starts invisible, and only setSelected makes it opaque.
        this.label.getColor().a = 0f;
    }

    private void computeLayout(boolean selected) {
        final float w = getWidth();
        final float h = getHeight();
        final float imageScale;
        if (selected) {
            imageScale = 0.45f;
            labelHeight = 21;
            gap = 4;
        } else {
            labelHeight = 0;
            gap = 0;
            imageScale = 0.5f;
        }
        imageWidth = w * imageScale;
        imageHeight = h * imageScale;
        labelWidth = w * 0.5f;
        // The image and label together are centred vertically. For h = 100 selected, labelY = (100
        // - 70) / 2 = 15 and the image bottom sits at 40; unselected, labelY = 25 and the image
        // bottom is also at 25.
        labelY = (h - (imageHeight + labelHeight + gap)) / 2f;
    }

    @Override
    protected boolean isSelectable() {
        return true;
    }

    @Override
    public void setSelected(boolean selected) {
        boolean prev = this.selected;
        this.selected = selected;
        // Before the first layout only the label alpha is set; the sizes follow when layout runs.
        if (getWidth() < 1) {
            // no layout yet
            this.label.getColor().a = selected ? 1 : 0;
            return;
        }
        if (selected && !prev) {
            // show the label and shrink the image above it
            computeLayout(selected);
            // clearActions cancels a half-finished opposite transition so the two never drive the
            // image at once.
            clearActions();
            // Scaling by 0.9 matches 0.45 / 0.5, the image's real size change. The bottom-centre
            // origin set in layout keeps the image's base on the y it moves to.
            addAction(Actions.sequence(
                    Actions.parallel(
                            ViewActions.fadeIn(0.16f, label),
                            ViewActions.moveTo(image, labelY + labelHeight + gap, 0.16f),
                            ViewActions.scaleTo(image, 0.9f, 0.9f, 0.16f)
                    ),
                    ViewActions.invalidate(this)
            ));
        } else if (!selected && prev) {
            // hide the label and restore the image
            computeLayout(selected);
            clearActions();
            // Scaling by 1 / 0.9 undoes the earlier shrink; the final invalidate then makes layout
            // reset the scale to 1 and apply the unscaled sizes.
            addAction(Actions.sequence(
                    Actions.parallel(
                            ViewActions.fadeOut(0.16f, label),
                            ViewActions.moveTo(image, labelY + labelHeight + gap, 0.16f),
                            ViewActions.scaleTo(image, (1f / 0.9f), (1 / 0.9f), 0.16f)
                    ),
                    ViewActions.invalidate(this)
            ));
        }
    }

    @Override
    public void layout() {
        computeLayout(selected);
        float w = getWidth();
        float x = w / 2;
        image.setScale(1f);
        image.setSize(imageWidth, imageHeight);
        image.setOrigin(imageWidth / 2f, 0f);
        image.setPosition(x, labelY + labelHeight + gap, Align.bottom);
        image.validate();
        label.setSize(labelWidth, labelHeight);
        label.setPosition(x, labelY, Align.bottom);
        label.validate();
    }
}
