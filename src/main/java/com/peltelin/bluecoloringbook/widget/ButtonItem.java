/*
 * A selectable item that shows a text button as its caption above a scaled backdrop image, and
 * carries a Record that callers read back through getData. Selection is mirrored in the button's
 * checked state, so RadioTable.select drives the visual state through setSelected.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.peltelin.bluecoloringbook.records.Record;

public class ButtonItem<T extends Record> extends SelectableItem {

    private static final String TAG = ButtonItem.class.getSimpleName();

    private final ScaledImageContainer backdrop;
    private final TextButton label;
    private final T data;

    public ButtonItem(TextButton label, Drawable backdropDrawable, T data) {
        super();
        this.backdrop = new ScaledImageContainer(backdropDrawable);
        this.label = label;
        this.data = data;
        addActor(this.backdrop);
        addActor(label);
    }

    public T getData() {
        return data;
    }

    @Override
    public float getPrefWidth() {
        return 220;
    }

    @Override
    protected boolean isSelectable() {
        return true;
    }

    @Override
    public void setSelected(boolean selected) {
        label.setChecked(selected);
    }

    @Override
    public void layout() {
        float w = getWidth();
        float h = getHeight();
        float x = w / 2f;
        final int bgW = 220;
        final int bgH = 104;
        final int labelH = 21;
        // The backdrop is a fixed 220 by 104 box anchored at the bottom centre. The label spans
        // the full width and is centred in the band left above it, so h = 150 puts its centre at
        // (150 - 104) / 2 + 104 = 127.
        backdrop.setSize(bgW, bgH);
        backdrop.setPosition(x, 0, Align.bottom);
        backdrop.validate();
        label.setSize(w, labelH);
        label.setPosition(x, (h - bgH) / 2f + bgH, Align.center);
        label.validate();
    }
}
