/*
 * Base for the cells of a RadioTable: not selectable by default, with no-op selection and pulse
 * hooks that subclasses override.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

public class SelectableItem extends WidgetGroup {

    protected SelectableItem() {
        super();
        setTransform(false);
        setTouchable(Touchable.enabled);
    }

    protected boolean isSelectable() {
        return false;
    }

    public void setSelected(boolean selected) {
    }

    public void pulse() {
    }

    public void requestSelect() {
        // The parent must be a RadioTable, or the cast throws ClassCastException.
        if (isSelectable()) {
            ((RadioTable) this.getParent()).select(this);
        }
    }
}
