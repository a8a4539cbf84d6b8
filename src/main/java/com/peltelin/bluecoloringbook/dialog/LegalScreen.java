/*
 * Shows a legal page inside the image overlay. The page is a one-column table of headings, a
 * wrapped subscription paragraph and two link lines, and the overlay's corner image works as the
 * close button. Clicking a link line only passes its address to LegalListener.onLinkOpened. The
 * shared body font has color markup switched on in the constructor and off again when the screen
 * is detached. The screen is 800 tall and at most 750 wide, and layout centers the table in that
 * area.
 */
package com.peltelin.bluecoloringbook.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.peltelin.bluecoloringbook.Palette;
import com.peltelin.bluecoloringbook.widget.ScaledLabel.ScaledLabelStyle;

public class LegalScreen extends ImageOverlayScreen {
    private final LegalStyle style;
    private final Table content;

    public LegalScreen(final DialogManager manager, final LegalStyle style, final LegalListener listener) {
        super(manager, style);
        this.style = style;

        // Markup must be on before the labels are built, so that the tags from highlightOpen and
        // accentOpen are parsed as colors instead of drawn as text.
        style.bodyFont.getData().markupEnabled = true;

        final ScaledLabelStyle titleStyle = new ScaledLabelStyle(style.headingFont, Palette.defaultColor, 1f);
        final ScaledLabelStyle headingStyle = new ScaledLabelStyle(style.headingFont, Palette.defaultColor, 0.75f);
        final ScaledLabelStyle linkStyle = new ScaledLabelStyle(style.bodyFont, Color.WHITE, 1.2f);

        final Runnable termsAction = new LegalLinkAction(listener, "http://apps.studio.example/tos/");
        final Runnable policyAction = new LegalLinkAction(listener, "http://apps.studio.example/privacy-policy/");

        // Color.toString gives the RRGGBBAA hex form, so these strings are markup tags that
        // recolor the text after them.
        final String highlightOpen = "[#" + Palette.defaultColor.toString() + "]";
        final String accentOpen = "[#" + Palette.selectedColor.toString() + "]";

        content = new Table();

        float pad = 32f;
        addHeading("LEGAL", titleStyle, pad, 0f);

        pad = 8f;
        addHeading("SUBSCRIPTIONS", headingStyle, pad, 0f);

        final String detailMessage = "Subscription owners can color all images, use all palettes and listen to all music themes " +
                "available now and in future updates.\nSubscriptions are monthly and annually depending on your choice. You " +
                "can cancel anytime.\nYour subscription will automatically renew each month or year, and your credit card " +
                "will be charged through your iTunes account. You can turn off auto-renew at any time from your iTunes " +
                "account settings.";
        pad = 16f;
        addParagraph(accentOpen + detailMessage, linkStyle, pad, 0f);

        pad = 8f;
        addHeading("TERMS OF USE", headingStyle, pad, 0f);

        pad = 16f;
        addLink(accentOpen + "TERMS OF USE: " + highlightOpen + "http://apps.studio.example/tos/", linkStyle, pad, 0f, termsAction);

        pad = 8f;
        addHeading("PRIVACY POLICY", headingStyle, pad, 0f);

        pad = 16f;
        addLink(accentOpen + "PRIVACY POLICY: " + highlightOpen + "http://apps.studio.example/privacy-policy/",
                linkStyle, pad, 0f, policyAction);

        final Container<Image> closeButton = getImageContainer();

        addContainerClickAction(closeButton, new Runnable() {
            @Override
            public void run() {
                requestClose();
            }
        });

        addActor(content);
        // Scene2d draws and hit-tests later children on top, and content was added after the
        // corner box. In an 800-tall screen the 660-tall centered table reaches y 730, while the
        // box spans 689 to 755, so toFront keeps the close button reachable.
        closeButton.toFront();
    }

    private void addHeading(final String text, final ScaledLabelStyle style, final float pad, final float padTop) {
        final Label heading = createLabel(text, style);
        // Every add call is followed by row(), so the table stays one column and rows appear in
        // the order the constructor calls these helpers.
        content.add(heading).grow().padBottom(pad);
        content.row();
    }

    private void addLink(final String text, final ScaledLabelStyle style, final float pad, final float padTop,
                         final Runnable action) {
        final Label link = createLabel(text, style);
        content.add(link).grow().padBottom(pad);
        content.row();
        addClickAction(link, action);
    }

    private void addParagraph(final String text, final ScaledLabelStyle style, final float pad, final float padTop) {
        final Label paragraph = createLabel(text, style);
        // Wrapping lets the long subscription text break across lines within the width of its
        // growing cell.
        paragraph.setWrap(true);
        content.add(paragraph).grow().padBottom(pad);
        content.row();
    }

    @Override
    public float getPrefWidth() {
        final float maxWidth = 750f;
        // Reads the stage width, so this is only valid while the screen is on a stage, as it is
        // when setStage calls it. A 600-wide stage gives 600, and a 1080-wide stage is capped at
        // 750.
        return Math.min(maxWidth, getStage().getWidth());
    }

    @Override
    public float getPrefHeight() {
        return 800f;
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);

        // Markup stays enabled on the shared font only while the screen is attached
        if (parent == null) {
            style.bodyFont.getData().markupEnabled = false;
        }
    }

    @Override
    public void layout() {
        super.layout();

        final float width = getWidth();
        final float height = getHeight();

        final float contentAreaWidth = 0.95f;
        final float contentAreaHeight = 660f;
        // At a width of 750 the table is 712.5 wide and 660 tall, centered, which leaves 70 above
        // it for the close box.
        content.setSize(contentAreaWidth * width, contentAreaHeight);
        content.setPosition(width / 2f, height / 2f, Align.center);
        content.validate();
    }

    public interface LegalListener {
        public void onLinkOpened(final String address);
    }

    public static class LegalStyle extends ImageOverlayStyle {
        public BitmapFont headingFont;
        public BitmapFont bodyFont;
    }

    /**
     * Holds one address and forwards it to the listener when its label is clicked.
     */
    private static class LegalLinkAction implements Runnable {
        private final LegalScreen.LegalListener listener;
        private final String url;

        LegalLinkAction(final LegalScreen.LegalListener listener, final String url) {
            this.listener = listener;
            this.url = url;
        }

        @Override
        public void run() {
            listener.onLinkOpened(url);
        }
    }
}
