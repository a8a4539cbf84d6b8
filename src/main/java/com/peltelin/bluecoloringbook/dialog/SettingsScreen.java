/*
 * Builds a settings popup as a table with a title, a music toggle and clickable rows for restore,
 * an optional legal entry and about. Each control only forwards to SettingsListener: the toggle
 * reports its new checked state, and each row calls its matching callback. Hiding the popup calls
 * onBack with the popup itself. The corner icon calls the inherited close, and layout places the
 * table below a fixed icon area at the top.
 */
package com.peltelin.bluecoloringbook.dialog;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.peltelin.bluecoloringbook.Metrics;
import com.peltelin.bluecoloringbook.Palette;
import com.peltelin.bluecoloringbook.widget.ScaledLabel.ScaledLabelStyle;
import com.peltelin.bluecoloringbook.widget.StyledImageButton;
import com.peltelin.bluecoloringbook.widget.StyledImageButton.StyledImageButtonStyle;
import com.peltelin.gdx.skelapp.GameSettings;

public class SettingsScreen extends ImagePopup {
    private final SettingsListener listener;

    private final Table content;

    public SettingsScreen(final DialogManager dialogManager, final SettingsConfig config,
                          final SettingsStyle style, final Metrics metrics, final SettingsListener listener) {
        super(dialogManager, style, metrics);
        this.listener = listener;

        final ScaledLabelStyle titleStyle = new ScaledLabelStyle(style.titleFont, Palette.defaultColor, 1f);
        // Row labels reuse the title font at three-quarter scale in the selected color, while the
        // title is full scale in the default color.
        final ScaledLabelStyle labelStyle = new ScaledLabelStyle(style.titleFont, Palette.selectedColor, 0.75f);
        final StyledImageButtonStyle buttonStyle = new StyledImageButtonStyle(style.checkboxOff, style.checkboxOn);

        final Label titleLabel = createLabel("SETTINGS", titleStyle);
        final Label musicLabel = createLabel("MUSIC", Align.left, labelStyle);
        final Label restoreLabel = createLabel("RESTORE PURCHASES", Align.left, labelStyle);
        final Label legalLabel = createLabel("LEGAL", Align.left, labelStyle);
        final Label aboutLabel = createLabel("ABOUT", Align.left, labelStyle);

        final StyledImageButton musicToggle = createIconButton(buttonStyle);
        // The saved music setting sets the initial checked state before the change listener is
        // attached, so this setup never reaches onMusicToggled.
        musicToggle.setChecked(config.settings.isMusicEnabled());

        final Container<Label> restoreContainer = wrapInContainer(restoreLabel);
        final Container<Label> legalContainer = wrapInContainer(legalLabel);
        final Container<Label> aboutContainer = wrapInContainer(aboutLabel);

        // Left and right padding of 50 indents each row's text, matching the 50 left padding on
        // the music label.
        restoreContainer.pad(0f, 50f, 0f, 50f);
        legalContainer.pad(0f, 50f, 0f, 50f);
        aboutContainer.pad(0f, 50f, 0f, 50f);

        // Each padded row gets an outer touchable container, so the click area covers the padding
        // as well as the label.
        final Container<Container<Label>> restoreTouchable = wrapInTouchable(restoreContainer);
        final Container<Container<Label>> legalTouchable = wrapInTouchable(legalContainer);
        final Container<Container<Label>> aboutTouchable = wrapInTouchable(aboutContainer);

        musicToggle.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                // The toggle is read after the change, so the listener receives the new state.
                final boolean musicEnabled = musicToggle.isChecked();
                listener.onMusicToggled(musicEnabled);
            }
        });

        addContainerClickAction(restoreTouchable, new Runnable() {
            @Override
            public void run() {
                listener.onRestore();
            }
        });

        addContainerClickAction(legalTouchable, new Runnable() {
            @Override
            public void run() {
                listener.onLegal();
            }
        });

        addContainerClickAction(aboutTouchable, new Runnable() {
            @Override
            public void run() {
                listener.onAbout();
            }
        });

        addContainerClickAction(getIconContainer(), new Runnable() {
            @Override
            public void run() {
                close();
            }
        });

        content = new Table();

        // The title spans both columns, and the music row fills both with the toggle pushed right.
        // uniformY gives the music, restore, legal and about rows equal heights.
        content.add(titleLabel).grow().colspan(2).padBottom(10f);
        content.row();

        content.add(musicLabel).grow().uniformY().padLeft(50f);
        content.add(musicToggle).expand().fillY().uniformY().right();
        content.row();

        content.add(restoreTouchable).left().grow().uniformY();
        content.row();

        // Without showLegal the legal row is not added, so its container and click action exist
        // but never appear on screen.
        if (config.showLegal) {
            content.add(legalTouchable).left().grow().uniformY();
            content.row();
        }

        // The last row needs no row() call because nothing follows it.
        content.add(aboutTouchable).left().grow().uniformY();

        addActor(content);
    }

    // Wraps the container in a touchable, left-aligned outer container
    private <T extends Actor> Container<Container<T>> wrapInTouchable(final Container<T> container) {
        final Container<Container<T>> touchable = new Container<Container<T>>(container);

        // Container defaults to children-only touch; enabling it makes any click inside the outer
        // bounds, including the padding and any stretched cell space, count for the row.
        touchable.setTouchable(Touchable.enabled);
        // left() keeps the padded label at the left edge when the growing cell is wider than the
        // label.
        touchable.left();

        return touchable;
    }

    @Override
    protected void onHide() {
        // Hiding passes this popup to onBack.
        listener.onBack(this);
    }

    @Override
    public void layout() {
        super.layout();

        final float width = getWidth();
        final float height = getHeight();

        // For an 800-wide popup the table is 500 wide and 400 tall, with its top edge centered 315
        // below the popup top, below the icon area.
        final float iconAreaHeight = 315;
        final float contentAreaWidth = 0.625f;
        final float contentAreaHeight = 400f;
        content.setSize(contentAreaWidth * width, contentAreaHeight);
        content.setPosition(width / 2f, height - iconAreaHeight, Align.top);
        content.validate();
    }

    /**
     * settings supplies the initial music state, and showLegal decides whether the legal row
     * appears.
     */
    public static class SettingsConfig {
        public GameSettings settings;
        public boolean showLegal;
    }

    public interface SettingsListener {
        public void onMusicToggled(final boolean state);
        public void onRestore();
        public void onLegal();
        public void onAbout();
        public void onBack(final SettingsScreen popup);
    }

    public static class SettingsStyle extends ImagePopupStyle {
        public BitmapFont titleFont;
        public BitmapFont bodyFont;

        public Drawable checkboxOff;
        public Drawable checkboxOn;
    }
}
