/*
 * Asks the user to confirm deleting a picture. A header, a two-line warning and a YES/NO row sit
 * in a centered Table, and a tap on either button pulses its label before reporting to the
 * ConfirmListener. The dialog never closes itself; the listener receives the dialog and decides
 * whether to close or keep it.
 */
package com.peltelin.bluecoloringbook.dialog;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.peltelin.bluecoloringbook.Metrics;
import com.peltelin.bluecoloringbook.Palette;
import com.peltelin.bluecoloringbook.widget.ScaledLabel;

public class ConfirmDialog extends ImagePopup {
    private final Container<Label> yesButton;
    private final Container<Label> noButton;
    private final Table table;

    public ConfirmDialog(DialogManager manager, ConfirmStyle style, Metrics metrics, ConfirmListener listener) {
        super(manager, style, metrics);

        ScaledLabel.ScaledLabelStyle headerStyle = new ScaledLabel.ScaledLabelStyle(style.titleFont, Palette.defaultColor, 1.00f);
        ScaledLabel.ScaledLabelStyle buttonStyle = new ScaledLabel.ScaledLabelStyle(style.buttonFont, Palette.defaultColor, 1.00f);
        ScaledLabel.ScaledLabelStyle messageStyle = new ScaledLabel.ScaledLabelStyle(style.titleFont, Palette.selectedColor, 0.75f);

        Label header = createLabel("ARE YOU SURE?", headerStyle);
        Label message = createLabel("THIS PICTURE WILL BE DELETED.\nTHIS CANNOT BE UNDONE.", messageStyle);

        Label yesText = createLabel("YES", headerStyle);
        Label noText = createLabel("NO", buttonStyle);

        // The containers make the whole button box tappable and let addContainerClickAction
        // animate the inner label.
        yesButton = wrapInContainer(yesText);
        noButton = wrapInContainer(noText);

        // Table layout
        table = new Table();

        // The header and message span both columns. YES and NO share the last row, where uniformX
        // gives both cells equal width and the 50 insets keep them off the outer edges.
        table.defaults().center();
        table.add(header).grow().colspan(2).padBottom(10f);
        table.row();

        table.add(message).grow().colspan(2).padTop(45f).padBottom(75f);
        table.row();

        table.add(yesButton).grow().uniformX().padLeft(50f);
        table.add(noButton).grow().uniformX().padRight(50f);

        // Both callbacks pass this dialog, so one listener can serve several dialogs and choose
        // how to dismiss each one.
        addContainerClickAction(yesButton, new Runnable() {
            @Override
            public void run() {
                listener.onYes(ConfirmDialog.this);
            }
        });

        addContainerClickAction(noButton, new Runnable() {
            @Override
            public void run() {
                listener.onNo(ConfirmDialog.this);
            }
        });

        addActor(table);
    }

    @Override
    public void layout() {
        super.layout();

        final float width = getWidth();
        final float height = getHeight();

        // Layout table
        table.setSize(0.900f * width, 300.0f);
        // The table is 90% of the dialog's width and 300 tall, centered; a 720-wide dialog gives a
        // 648-wide table.
        table.setPosition(width / 2.0f, height / 2.0f, Align.center);
        // After validate has set the cell sizes, both button origins are moved to their centers so
        // any scaling pivots on their middles.
        table.validate();

        // Align buttons
        yesButton.setOrigin(Align.center);
        noButton.setOrigin(Align.center);
    }

    /**
     * Gets called from the runnable handed to the click animation; the dialog is passed in but is
     * not closed.
     */
    public interface ConfirmListener {
        void onYes(ConfirmDialog dialog);
        void onNo(ConfirmDialog dialog);
    }

    public static class ConfirmStyle extends ImagePopup.ImagePopupStyle {
        public BitmapFont titleFont;
        public BitmapFont buttonFont;
    }
}
