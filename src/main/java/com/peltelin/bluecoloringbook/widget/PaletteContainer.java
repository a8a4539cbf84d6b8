/*
 * Hosts one ColorPalette and turns clicks on its swatches into a selection and a callback. A
 * single click listener on the container looks up the swatch under the pointer. setPalette carries
 * the selected color from the old palette over to the new one. selectColor and getPaletteName need
 * a palette to be set first.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class PaletteContainer extends Container<ColorPalette> {

    private static final String logTag = PaletteContainer.class.getSimpleName();

    /**
     * the call backs
      */
    public interface ColorListener {
        void onColorSelected(Color newColor);
    }

    /**
     * the receiver from this listener
     */
    private ColorListener colorListener;

    public PaletteContainer() {
        setTransform(false);
        addListener(new ClickListener () {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                Gdx.app.debug(logTag, "clicked");
                // hit returns the deepest touchable actor at the point. Clicks landing between
                // swatches therefore return early, while the touch-disabled selection image lets
                // the swatch beneath it be found.
                Actor button = event.getListenerActor().hit(x, y, true);
                if (!(button instanceof ColorSwatch)) return;

                ColorSwatch swatch = (ColorSwatch)button;
                Color newColor = swatch.getSwatchColor();
                Gdx.app.debug(logTag, "newColor: " + newColor);
                // With no listener set, a click on a swatch neither animates it nor changes the
                // selection.
                if (colorListener != null) {
                    getActor().select(swatch);
                    colorListener.onColorSelected(newColor);
                }
            }
        });
    }

    public void setPalette(ColorPalette palette) {
        Color color = null;
        // The old palette's selection is read before setActor replaces it. If nothing was
        // selected, the new palette keeps its own state.
        ColorPalette oldPalette = getActor();
        if(oldPalette != null) {
            color = oldPalette.getSelectedColor();
        }
        setActor(palette);
        if(color != null) {
            selectColor(color);
        }
    }

    public void setColorListener(ColorListener listener) {
        colorListener = listener;
    }

    public void selectColor(Color color) {
        getActor().selectColor(color);
    }

    public String getPaletteName() {
        return getActor().getPaletteName();
    }
}
