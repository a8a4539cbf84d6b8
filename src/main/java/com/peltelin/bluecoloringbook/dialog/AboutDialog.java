/*
 * Builds a full-screen credits page. The constructor picks one of two credit lists from the
 * variant string and fills a Table with one centered label per row. It also wires a tap on the
 * inherited image container to requestClose. layout centers that table at 95% of the dialog's
 * width and a fixed 660 height, and getPrefWidth and getPrefHeight report the size the dialog asks
 * for. The table is created before the credit builders run, because each addCreditLine appends to
 * it.
 */
package com.peltelin.bluecoloringbook.dialog;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.peltelin.bluecoloringbook.Palette;
import com.peltelin.bluecoloringbook.ThemeProvider;
import com.peltelin.bluecoloringbook.widget.ScaledLabel;

public class AboutDialog extends ImageOverlayScreen {
    /**
     * Holds every credit row; it is filled once in the constructor and resized and re-centered on
     * each layout pass.
     */
    private final Table table;

    public AboutDialog(DialogManager manager, AboutStyle style, String variant) {
        super(manager, style);

        table = new Table();

        // variant is dereferenced here, so null throws NullPointerException; any other unknown value
        // throws IllegalArgumentException.
        if (variant.equals("standard")) {
            addStandardCredits(style);
        } else
        if (variant.equals("mandala")) {
            addMandalaCredits(style);
        } else {
            throw new IllegalArgumentException("invalid eventName " + variant);
        }

        Container<Image> container = getImageContainer();

        // Tapping the container pulses its image and then closes the dialog through requestClose;
        // the table rows get no click listeners.
        addContainerClickAction(container, new Runnable() {
            @Override
            public void run() {
                requestClose();
            }
        });

        addActor(table);

        // toFront moves the container to the end of its parent's children, so it draws over
        // siblings such as the table added just above and is hit-tested before them. Without this
        // the table could cover the tap target.
        container.toFront();
    }

    /**
     * Creates four label styles from the style's two fonts: title, info and author use titleFont
     * at scales 1.00, 0.75 and 0.75, and credits use textFont at 1.20. It then adds the header
     * block and the credit block, one row per line, in display order.
     */
    private void addStandardCredits(AboutStyle style) {
        ScaledLabel.ScaledLabelStyle titleStyle = new ScaledLabel.ScaledLabelStyle(style.titleFont, Palette.defaultColor, 1.00f);
        ScaledLabel.ScaledLabelStyle infoStyle = new ScaledLabel.ScaledLabelStyle(style.titleFont, Palette.selectedColor, 0.75f);
        ScaledLabel.ScaledLabelStyle authorStyle = new ScaledLabel.ScaledLabelStyle(style.titleFont, Palette.defaultColor, 0.75f);
        ScaledLabel.ScaledLabelStyle creditStyle = new ScaledLabel.ScaledLabelStyle(style.textFont, Palette.selectedColor, 1.20f);

        // The third argument is the gap under the row: 32 under the heading, 16 under each info
        // line, 29 under the credits heading and 8 between credit lines.
        addCreditLine("ABOUT", titleStyle, 32f, 0f);
        // The version line joins ThemeProvider's title and style.version with one space, so a null
        // version is shown as the text null.
        addCreditLine(ThemeProvider.getTitle() + " " + style.version, infoStyle, 16f, 0f);
        addCreditLine("COPYRIGHT EXAMPLE STUDIO", infoStyle, 16f, 0f);
        addCreditLine("ALL RIGHTS RESERVED", infoStyle, 16f, 0f);
        addCreditLine("APPS-SUPPORT@STUDIO.EXAMPLE", infoStyle, 16f, 0f);
        addCreditLine("WWW.STUDIO.EXAMPLE", infoStyle, 16f, 0f);

        addCreditLine("CREDITS GO TO", authorStyle, 29f, 29f);
        addCreditLine("JANE DOE - INDIVIDUAL WORKS", creditStyle, 8f, 0f);
        addCreditLine("ANJEY SATORI - SOUNDS OF NATURE FOR RELAXATION", creditStyle, 8f, 0f);
        addCreditLine("JASON SHAW - MUSIC BY AUDIONAUTIX.COM", creditStyle, 8f, 0f);
        addCreditLine("KEVIN MACLEOD - INCOMPETECH.COM", creditStyle, 8f, 0f);
        addCreditLine("CRYSTALINE RECORDS - REVOLUTIONIZERECORDS.COM/CRYSTALINE", creditStyle, 8f, 0f);
        addCreditLine("DESIGNED BY FREEPIK.COM", creditStyle, 8f, 0f);
        addCreditLine("DESIGNED BY VECTEEZY.COM", creditStyle, 8f, 0f);
    }

    /**
     * Adds the same rows, styles and gaps as addStandardCredits; they are separate copies, so an
     * edit to one list does not reach the other variant.
     */
    private void addMandalaCredits(AboutStyle style) {
        ScaledLabel.ScaledLabelStyle titleStyle = new ScaledLabel.ScaledLabelStyle(style.titleFont, Palette.defaultColor, 1.00f);
        ScaledLabel.ScaledLabelStyle infoStyle = new ScaledLabel.ScaledLabelStyle(style.titleFont, Palette.selectedColor, 0.75f);
        ScaledLabel.ScaledLabelStyle authorStyle = new ScaledLabel.ScaledLabelStyle(style.titleFont, Palette.defaultColor, 0.75f);
        ScaledLabel.ScaledLabelStyle creditStyle = new ScaledLabel.ScaledLabelStyle(style.textFont, Palette.selectedColor, 1.20f);

        addCreditLine("ABOUT", titleStyle, 32f, 0f);
        addCreditLine(ThemeProvider.getTitle() + " " + style.version, infoStyle, 16f, 0f);
        addCreditLine("COPYRIGHT EXAMPLE STUDIO", infoStyle, 16f, 0f);
        addCreditLine("ALL RIGHTS RESERVED", infoStyle, 16f, 0f);
        addCreditLine("APPS-SUPPORT@STUDIO.EXAMPLE", infoStyle, 16f, 0f);
        addCreditLine("WWW.STUDIO.EXAMPLE", infoStyle, 16f, 0f);

        addCreditLine("CREDITS GO TO", authorStyle, 29f, 29f);
        addCreditLine("JANE DOE - INDIVIDUAL WORKS", creditStyle, 8f, 0f);
        addCreditLine("ANJEY SATORI - SOUNDS OF NATURE FOR RELAXATION", creditStyle, 8f, 0f);
        addCreditLine("JASON SHAW - MUSIC BY AUDIONAUTIX.COM", creditStyle, 8f, 0f);
        addCreditLine("KEVIN MACLEOD - INCOMPETECH.COM", creditStyle, 8f, 0f);
        addCreditLine("CRYSTALINE RECORDS - REVOLUTIONIZERECORDS.COM/CRYSTALINE", creditStyle, 8f, 0f);
        addCreditLine("DESIGNED BY FREEPIK.COM", creditStyle, 8f, 0f);
        addCreditLine("DESIGNED BY VECTEEZY.COM", creditStyle, 8f, 0f);
    }


    /**
     * Wraps the text in a centered label via createLabel and puts it alone in a new row. The cell
     * grows to the row's width, and the space under it is set by the top argument.
     */
    private void addCreditLine(String text, ScaledLabel.ScaledLabelStyle style, float top, float bottom) {
        Label label = createLabel(text, style);

        table.add(label).grow().padBottom(top);
        table.row();
    }

    @Override
    public float getPrefWidth() {
        // Caps the preferred width at 750 but never wider than the stage: a 600-wide stage gives
        // 600, and a 1080-wide one gives 750. The dialog must be on a stage here, because
        // getStage() is dereferenced.
        return Math.min(750.0f, getStage().getWidth());
    }

    @Override
    public float getPrefHeight() {
        return 800.0f;
    }

    @Override
    public void layout() {
        // super.layout runs first so inherited children are placed before the table is sized. For
        // example, a 750×800 dialog gets a 712.5×660 table centered at (375, 400).
        super.layout();

        final float width = getWidth();
        final float height = getHeight();

        // Layout table
        table.setSize(0.950f * width, 660.0f);
        table.setPosition(width / 2.0f, height / 2.0f, Align.center);
        // validate lays out the table's rows at once for the new size instead of waiting for the
        // next layout pass.
        table.validate();
    }

    /**
     * Extends the overlay style with the fonts used for titles and credits, plus the version text
     * shown after the app title.
     */
    public static class AboutStyle extends ImageOverlayScreen.ImageOverlayStyle {
        public BitmapFont titleFont;
        public BitmapFont textFont;
        public String version;
    }
}
