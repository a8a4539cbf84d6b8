/*
 * Builds a horizontal control: a slider between two icon buttons on a background. Dragging the
 * slider reports each new value to the listener. Taps on the left and right icons only tell the
 * listener to decrement or increment; the panel itself does not move the slider for them. Outside
 * of dragging, the slider changes only through setSliderValue.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.peltelin.bluecoloringbook.util.ActorUtils;

public class SliderPanel extends Container<Table> {
    private final Slider slider;

    public SliderPanel(float min, float max, float stepSize,
                       SliderPanelStyle style, SliderPanelListener listener) {
        setBackground(style.background);

        Table table = new Table();
        setActor(table);
        // fill makes the table take the container's full size instead of its preferred size.
        fill();

        ScaledImageContainer leftImage = new ScaledImageContainer(style.leftIcon);
        ScaledImageContainer rightImage = new ScaledImageContainer(style.rightIcon);

        // The padding is a fraction of this panel's width, worked out at layout time. A 400 pixel
        // wide panel gives 30 pixels on each side of each icon, so each icon cell spends 60 pixels
        // of width on padding.
        Value iconPadding = Value.percentWidth(0.075f, this);
        leftImage.padLeft(iconPadding).padRight(iconPadding);
        rightImage.padLeft(iconPadding).padRight(iconPadding);

        // The false argument makes the slider horizontal.
        slider = new Slider(min, max, stepSize, false, style.sliderStyle);

        // Put everything in the cell table.
        table.add(leftImage).uniform().fill();
        table.add(slider).uniformY().grow();
        table.add(rightImage).uniform().fill();

        // Slider changes report its value.
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                float value = slider.getValue();
                listener.onValueChanged(value);
            }
        });

        // Left image requests a decrement.
        ActorUtils.addClickAction(leftImage, new Runnable() {
            @Override
            public void run() {
                listener.onDecrement();
            }
        });

        // Right image requests an increment.
        ActorUtils.addClickAction(rightImage, new Runnable() {
            @Override
            public void run() {
                listener.onIncrement();
            }
        });
    }

    public void setSliderValue(float value) {
        // In scene2d, setValue clamps the value to the range, rounds it to the step size and by
        // default fires a ChangeEvent. So this call also reaches onValueChanged.
        slider.setValue(value);
    }

    public interface SliderPanelListener {
        void onDecrement();
        void onValueChanged(float newValue);
        void onIncrement();
    }

    public static class SliderPanelStyle {
        public Drawable background, leftIcon, rightIcon;
        public Slider.SliderStyle sliderStyle;

        public SliderPanelStyle(Drawable background,
                         Drawable leftIcon, Drawable rightIcon,
                         Drawable sliderBackground, Drawable sliderKnob) {
            this.background = background;
            this.leftIcon = leftIcon;
            this.rightIcon = rightIcon;
            sliderStyle = new Slider.SliderStyle(sliderBackground, sliderKnob);
        }
    }
}
