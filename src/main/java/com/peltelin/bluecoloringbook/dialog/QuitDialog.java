/*
 * Asks before quitting. A header with the app title, a question and a YES/NO row sit in a centered
 * Table, while a separate VerticalGroup near the bottom holds two rating lines and a RATE button.
 * Each of the three buttons pulses its label, then reports to the QuitListener with this dialog,
 * and leaves closing to the listener. layout resizes both groups from the popup's width on every
 * pass, after ImagePopup has placed the divider and the icon.
 */
package com.peltelin.bluecoloringbook.dialog;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.peltelin.bluecoloringbook.Metrics;
import com.peltelin.bluecoloringbook.Palette;
import com.peltelin.bluecoloringbook.ThemeProvider;
import com.peltelin.bluecoloringbook.widget.ScaledLabel;

public class QuitDialog extends ImagePopup {
    private final Container<Label> yesButton;
    private final Container<Label> noButton;
    private final Container<Label> rateButton;
    private final Table table;
    private final VerticalGroup messageGroup;

    public QuitDialog(DialogManager manager, QuitStyle style, Metrics metrics, QuitListener listener) {
        super(manager, style, metrics);

        ScaledLabel.ScaledLabelStyle headerStyle = new ScaledLabel.ScaledLabelStyle(style.titleFont, Palette.defaultColor, 1.00f);
        ScaledLabel.ScaledLabelStyle buttonStyle = new ScaledLabel.ScaledLabelStyle(style.buttonFont, Palette.defaultColor, 1.00f);
        ScaledLabel.ScaledLabelStyle messageStyle = new ScaledLabel.ScaledLabelStyle(style.titleFont, Palette.selectedColor, 0.75f);

        ScaledLabel.ScaledLabelStyle ratingStyle = new ScaledLabel.ScaledLabelStyle(style.ratingFont, Palette.selectedColor, 1.20f);
        ScaledLabel.ScaledLabelStyle rateStyle = new ScaledLabel.ScaledLabelStyle(style.titleFont, Palette.defaultColor, 0.75f);

        // The header uses the theme title from ThemeProvider, read once at construction.
        Label header = createLabel("CLOSE " + ThemeProvider.getTitle(), headerStyle);
        Label message = createLabel("ARE YOU SURE YOU WANT TO QUIT?", messageStyle);

        Label yesText = createLabel("YES", buttonStyle);
        Label noText = createLabel("NO", buttonStyle);

        Label message1 = createLabel("DID YOU ENJOY COLORING SESSION?", ratingStyle);
        Label message2 = createLabel("PLEASE CONSIDER RATING US.", ratingStyle);
        Label rateText = createLabel("RATE", rateStyle);

        yesButton = wrapInContainer(yesText);
        noButton = wrapInContainer(noText);

        // RATE goes into the bottom group, not the table, so it is laid out separately from YES
        // and NO.
        rateButton = wrapInContainer(rateText);

        // Table layout
        table = new Table();

        table.defaults().center();
        table.add(header).grow().colspan(2).padBottom(10f);
        table.row();

        // Leaves 30 units between the question and the YES/NO row.
        table.add(message).grow().colspan(2).padBottom(30.0f);
        table.row();

        // uniformX gives the YES and NO cells equal width, and the 50 insets keep them off the
        // outer edges.
        table.add(yesButton).grow().uniformX().padLeft(50f);
        table.add(noButton).grow().uniformX().padRight(50f);

        messageGroup = new VerticalGroup();
        // fill(1.0f) stretches each child to the group's full width, and space(10) puts 10 units
        // between rows.
        messageGroup.fill(1.0f);
        messageGroup.space(10.0f);
        messageGroup.addActor(message1);
        messageGroup.addActor(message2);
        messageGroup.addActor(rateButton);

        addContainerClickAction(yesButton, new Runnable() {
            @Override
            public void run() {
                listener.onYes(QuitDialog.this);
            }
        });

        addContainerClickAction(noButton, new Runnable() {
            @Override
            public void run() {
                listener.onNo(QuitDialog.this);
            }
        });

        addContainerClickAction(rateButton, new Runnable() {
            @Override
            public void run() {
                listener.onRate(QuitDialog.this);
            }
        });

        // Both groups are added after ImagePopup's background, divider and icon, so they draw
        // above those three.
        addActor(table);
        addActor(messageGroup);
    }

    @Override
    public void layout() {
        super.layout();

        final float width = getWidth();
        final float height = getHeight();

        // Layout table
        table.setSize(0.900f * width, 275.0f);
        // The table is 275 tall and centered; at a width of 720 it is 648 wide.
        table.setPosition(width / 2.0f, height / 2.0f, Align.center);
        table.validate();

        messageGroup.setSize(0.90f * width, 110.0f);
        // Anchored at its bottom-center, so the group's bottom edge sits 110 above the popup's
        // bottom and the 110-tall group spans y 110 to 220.
        messageGroup.setPosition(width / 2.0f, 110.0f, Align.bottom);
        messageGroup.validate();

        // Align buttons
        yesButton.setOrigin(Align.center);
        noButton.setOrigin(Align.center);
        // Origins are centered after validate has given the containers their final sizes, so
        // scaling pivots on each button's middle.
        rateButton.setOrigin(Align.center);
    }

    /**
     * The dialog closes itself on none of these calls; each one receives the dialog so the
     * listener can close it or keep it open.
     */
    public interface QuitListener {
        void onYes(QuitDialog dialog);

        void onNo(QuitDialog dialog);

        void onRate(QuitDialog dialog);
    }

    public static class QuitStyle extends ImagePopup.ImagePopupStyle {
        public BitmapFont titleFont;
        public BitmapFont buttonFont;
        public BitmapFont ratingFont;
    }
}
