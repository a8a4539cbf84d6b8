/*
 * A table of equally sized selectable cells that acts as a radio group. The add methods wrap a
 * drawable or texture region in an ImageItem or LabelItem, attach the caller's listener and append
 * the item to the current row. select sets the selected flag on every SelectableItem child, true
 * only for the given item, and does nothing when that item is not selectable.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public class RadioTable extends Table {


    public RadioTable(Drawable background) {
        super();
        setBackground(background);
    }

    public SelectableItem addItem(SelectableItem item, EventListener listener) {
        item.addListener(listener);
        // grow and uniform make every cell expand and share one size, so the items split the table
        // evenly.
        this.add(item).grow().uniform();
        return item;
    }

    public ImageItem addItemDrawable(Drawable drawable, EventListener listener) {
        ImageItem imageItem = new ImageItem(drawable);
        imageItem.addListener(listener);
        this.add(imageItem).grow().uniform();
        return imageItem;
    }

    public ImageItem addItemTexture(TextureRegion region, EventListener listener) {
        ImageItem imageItem = new ImageItem(new TextureRegionDrawable(region));
        imageItem.addListener(listener);
        this.add(imageItem).grow().uniform();
        return imageItem;
    }

    public LabelItem addItemLabeled(Label label, Drawable drawable, EventListener listener) {
        LabelItem labelItem = new LabelItem(label, drawable);
        labelItem.addListener(listener);
        this.add(labelItem).grow().uniform();
        return labelItem;
    }

    public LabelItem addItemLabeledTexture(Label label, TextureRegion region, EventListener listener) {
        return addItemLabeled(label, new TextureRegionDrawable(region), listener);
    }

    public void select(SelectableItem item) {
        if (item.isSelectable()) {
            Array<Actor> items = getChildren();
            for (Actor actor : items) {
                if (actor instanceof SelectableItem) {
                    SelectableItem actorItem = (SelectableItem) actor;
                    actorItem.setSelected(item == actorItem);
                }
            }
        }
    }

    public void selectAt(int index) {
        // index counts every child of the table, and an out-of-range index makes Array.get throw.
        // A child that is not a SelectableItem is ignored.
        Actor actor = getChildren().get(index);
        if (actor instanceof SelectableItem) {
            select((SelectableItem) actor);
        }
    }
}
