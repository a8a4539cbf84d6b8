package com.peltelin.bluecoloringbook;

import com.peltelin.bluecoloringbook.util.MathUtils2;
import com.peltelin.bluecoloringbook.widget.ColorPalette;
import com.peltelin.bluecoloringbook.widget.PaletteContainer;

/**
 * Keeps track of which ItemMap palette a PaletteContainer shows, by index, and supports selection
 * by index or key and stepping to the neighbouring items.
 */
public class ItemSelector {

    final private ItemMap items;
    final private PaletteContainer view;
    /**
     * Starts at 0; showItem does not change it, so reselect returns to the last selected item even
     * after another palette was shown.
     */
    private int selectedIndex;

    public ItemSelector(PaletteContainer view, ItemMap items) {
        this.view = view;
        this.items = items;
    }

    public void showItem(ColorPalette item) {
        view.setPalette(item);
    }

    public void select(int index) {
        // An index outside the map makes getValueAt throw before selectedIndex changes.
        view.setPalette(items.getValueAt(index));
        selectedIndex = index;
    }

    public void selectByKey(String key) {
        int index = items.indexOfKey(key);
        // An unknown key gives -1 and leaves both the view and the selection unchanged.
        if (index >= 0)
            select(index);
    }

    public void reselect() {
        select(selectedIndex);
    }

    public void selectPrevious() {
        select(MathUtils2.wrap(selectedIndex - 1, 0, items.size - 1));
    }

    public void selectNext() {
        select(MathUtils2.wrap(selectedIndex + 1, 0, items.size - 1));
    }

}
