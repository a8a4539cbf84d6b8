/*
 * An ImageButton styled by only an up image and a checked image. The background drawables and the
 * down image are left null, so checking the button swaps its image.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class StyledImageButton extends ImageButton {

    public StyledImageButton(StyledImageButtonStyle style) {
        super(style);
    }

    public static class StyledImageButtonStyle extends ImageButtonStyle {

        public StyledImageButtonStyle(Drawable imageUp, Drawable imageChecked) {
            super(null, null, null, imageUp, null, imageChecked);
        }
    }
}
