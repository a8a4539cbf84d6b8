/*
 * Lays out the coloring screen. The layout holds a canvas, or a blinking placeholder until a
 * canvas is supplied, and a slide panel holding the palette that animates between a closed and an
 * open height. It also holds a header panel that moves up and down, plus bottom tabs and a footer.
 * Widgets arrive through setters and must all be set before onShown, which derives the panel
 * heights from the palette, builds the palette scroll pane and adds the actors. layout then places
 * them, skipping any actor with running actions so animations are not overwritten. expand and
 * collapse resize the canvas and swap buttons in the split layout, and the slide listener keeps
 * the toggle, the selector and the scroll position in step.
 */
package com.peltelin.bluecoloringbook.screen.layout;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.peltelin.bluecoloringbook.ItemSelector;
import com.peltelin.bluecoloringbook.Metrics;
import com.peltelin.bluecoloringbook.actions.ViewActions;
import com.peltelin.bluecoloringbook.widget.ColorPalette;
import com.peltelin.bluecoloringbook.widget.HeaderedPanel;
import com.peltelin.bluecoloringbook.widget.PaletteContainer;
import com.peltelin.bluecoloringbook.widget.RadioTable;
import com.peltelin.bluecoloringbook.widget.SlidePanel;
import com.peltelin.bluecoloringbook.widget.SplitLayout;
import com.peltelin.bluecoloringbook.widget.ToggleSwitch;
import com.peltelin.gdx.skelapp.ImageBackdrop;
import com.peltelin.gdx.support.PageCache;

public class PaletteSlideLayout extends ImageBackdrop
{
    private static final String TAG = PaletteSlideLayout.class.getSimpleName();
    private final Metrics metrics;
    private final HeaderedPanel headerPanel;
    private final SlidePanel slidePanel;
    private final SplitLayout splitLayout;
    private PaletteContainer paletteContainer;
    private ScrollPane paletteScroll;
    private RadioTable bottomTabs;
    private RadioTable musicTabs;
    private Image placeholderImage;
    private Container<Image> prevPaletteButton;
    private Container<Image> backButton;
    private Container<Image> nextPaletteButton;
    private Image footerImage;
    private PageCache canvas;
    private ToggleSwitch expandToggle;
    private ToggleSwitch closeToggle;
    private ColorPalette colorPalette;
    private ItemSelector itemSelector;
    /**
     * Set by onShown; setCanvas reads it to decide whether the canvas must replace the placeholder
     * right away.
     */
    private boolean built;
    /**
     * Open and closed panel heights; the constructor values are provisional and onShown recomputes
     * both from the palette's metrics.
     */
    private float openHeight;
    private float closedHeight;
    /**
     * Target y of the header panel, either the bottom inset or 95 units above it.
     */
    private float panelY;

    public PaletteSlideLayout(TextureAtlas guiAtlas, Metrics metrics)
    {
        this.metrics = metrics;

        TextureRegionDrawable dWhite = new TextureRegionDrawable(guiAtlas.findRegion("white"));

        slidePanel = new SlidePanel(dWhite);
        openHeight = 300f;
        closedHeight = 120f;
        slidePanel.setHeights(openHeight, closedHeight);
        slidePanel.setSpeed(0.2f);
        slidePanel.setListener(new SlidePanel.SlideListener()
        {
            @Override
            public void onOpenStart()
            {
                // These callbacks dereference expandToggle, itemSelector, paletteScroll and
                // canvas, so no slide may start before the setters and onShown have run.
                expandToggle.setChecked(true);
                itemSelector.reselect();
                paletteScroll.setScrollY(0);
                paletteScroll.updateVisualScroll();
            }

            @Override
            public void onOpenEnd()
            {
                canvas.invalidate();
                invalidate();
            }

            @Override
            public void onCloseStart()
            {
                expandToggle.setChecked(false);
            }

            @Override
            public void onCloseEnd()
            {
                // Once closed, the selector returns to the color palette and the scroll resets to
                // the top, so the closed strip shows the first row.
                itemSelector.showItem(colorPalette);
                paletteScroll.setScrollY(0);
                paletteScroll.updateVisualScroll();
                canvas.invalidate();
                invalidate();
            }
        });

        headerPanel = new HeaderedPanel(dWhite);
        // The header body takes two thirds of the panel width.
        headerPanel.setBodyWidth(Value.percentWidth(0.666f));
        panelY = metrics.getBottomInset();

        splitLayout = new SplitLayout();
    }

    public void setToggles(ToggleSwitch expand, ToggleSwitch close)
    {
        this.expandToggle = expand;
        this.closeToggle = close;
    }

    public void setBackButton(Container<Image> backButton)
    {
        this.backButton = backButton;
    }

    /**
     * Before the layout is built this only stores the cache; afterwards it replaces the
     * placeholder at once.
     */
    public void setCanvas(PageCache cache)
    {
        canvas = cache;

        if (built) {
            removeActor(placeholderImage);

            // Canvas goes below the slide panel
            addActorBefore(slidePanel, cache);
        }
    }

    /**
     * Inserts the canvas directly after the placeholder in child order, so it draws just above it.
     */
    public void attachCanvas()
    {
        addActorAfter(placeholderImage, canvas);
    }

    public void setBottomTabs(RadioTable bottomTabs)
    {
        this.bottomTabs = bottomTabs;
    }

    public void setMusicTabs(RadioTable widget)
    {
        this.musicTabs = widget;
    }

    public void setPaletteContainer(PaletteContainer widget)
    {
        this.paletteContainer = widget;
    }

    public void setColorPalette(ColorPalette widget)
    {
        this.colorPalette = widget;
    }

    public void setItemSelector(ItemSelector widget)
    {
        this.itemSelector = widget;
    }

    public void setButtons(Container<Image> prevPalette, Container<Image> nextPalette)
    {
        prevPaletteButton = prevPalette;
        nextPaletteButton = nextPalette;
    }

    public void setPlaceholderImage(Image image)
    {
        placeholderImage = image;
    }

    public void setFooterImage(Image footerImage)
    {
        this.footerImage = footerImage;
    }

    /**
     * Ignored while the header is still moving, so a new move never stacks on a running one;
     * otherwise the header slides back to the bottom inset over 0.2 seconds.
     */
    public void retractPanel()
    {
        if (headerPanel.hasActions()) {
            return;
        }

        panelY = metrics.getBottomInset();

        headerPanel.addAction(Actions.moveTo(0, panelY, 0.2f));
    }

    public void togglePanel()
    {
        if (headerPanel.hasActions()) {
            return;
        }

        // Alternates positions: with a bottom inset of 20, panelY 20 becomes 115, and the next
        // call brings it back to 20.
        if (panelY > metrics.getBottomInset()) {
            panelY = metrics.getBottomInset();
        }
        else {
            panelY = metrics.getBottomInset() + 95f;
        }

        headerPanel.addAction(Actions.moveTo(0, panelY, 0.2f));
    }

    /**
     * Chooses the direction from the panel's current extent. With heights 300 and 120 the mean is
     * 210, so a slide length of 250 collapses and one of 150 expands.
     */
    public void autoSlide()
    {
        float slideLength = slidePanel.getHeight() - expandToggle.getHeight();
        float mean = (openHeight + closedHeight) / 2;

        if (slideLength > mean) {
            collapse();
        }
        else {
            expand();
        }
    }

    /**
     * Guarded by the split layout's actions, so a call during the 0.1-second button swap is
     * ignored.
     */
    protected void expand()
    {
        if (splitLayout.hasActions()) {
            return;
        }

        slidePanel.animateOpen(metrics.getTopInset());
        // Vertical palette scrolling is allowed only while the panel is open.
        paletteScroll.setScrollingDisabled(true, false);

        // The canvas fills what is left above the 95-unit tabs: with height 1280, openHeight 300
        // and margin 10 it becomes 875.
        final float canvasHeight = getHeight() - 95f - openHeight - metrics.getMargin();

        // Clears any pending resize so the new size animation is not fought by an older one.
        canvas.clearActions();
        canvas.addAction(Actions.sizeTo(canvas.getWidth(),
            canvasHeight,
            0.2f));

        // Swap the back button for the previous-palette button
        splitLayout.addAction(ViewActions.crossFade(0.1f, backButton, prevPaletteButton));

        // Fades the next-palette button in and adds it to the split layout.
        splitLayout.addAction(ViewActions.fadeInAndAdd(0.1f, nextPaletteButton, splitLayout, 2));
    }

    protected void collapse()
    {
        if (splitLayout.hasActions()) {
            return;
        }

        slidePanel.animateClose(metrics.getTopInset());
        // When closed, the palette cannot scroll in either direction.
        paletteScroll.setScrollingDisabled(true, true);

        // Same formula as expand, but with closedHeight the canvas grows back, e.g. 1280 - 95 -
        // 120 - 10 = 1055.
        final float canvasHeight = getHeight() - 95f - closedHeight - metrics.getMargin();

        canvas.clearActions();
        canvas.addAction(Actions.sizeTo(canvas.getWidth(),
            canvasHeight,
            0.2f));

        // Swap the previous-palette button back for the back button
        splitLayout.addAction(ViewActions.crossFade(0.1f, prevPaletteButton, backButton));

        // Fade out the next-palette button
        splitLayout.addAction(ViewActions.fadeOutAndRemove(0.1f, nextPaletteButton));
    }

    @Override
    public void onShown()
    {
        paletteContainer.top();

        ColorPalette widget = paletteContainer.getActor();
        float cellHeight = widget.getFittedSize().y;
        // The spacing value is a fraction of the cell height, so it is scaled here into units.
        float spacing = widget.getSpacing().y * cellHeight;
        float offsetBottom = widget.getOffsetBottom();
        float offset = widget.getOffsetTop() + offsetBottom;

        // With cellHeight 80, spacing 20, offsetTop 10 and offsetBottom 10, open is 20 + 200 + 20
        // = 240 and closed is 20 + 80 = 100, i.e. two and a half rows against one.
        openHeight = spacing * 1f + 2.5f * cellHeight + offset;
        closedHeight = offset + cellHeight;

        slidePanel.setHeights(openHeight, closedHeight);

        // The scroll pane exists only from here on; it starts with scrolling disabled to match the
        // closed panel.
        paletteScroll = new ScrollPane(paletteContainer);
        paletteScroll.setScrollingDisabled(true, true);

        prevPaletteButton.fill(0.4f, 0.5f);
        nextPaletteButton.fill(0.4f, 0.5f);
        backButton.fill(0.75f, 0.5f);

        splitLayout.setLeft(backButton);
        splitLayout.setMiddle(paletteScroll);

        slidePanel.setContent(splitLayout, expandToggle);
        headerPanel.setBodyAndHeader(musicTabs, closeToggle);

        closeToggle.setThumbX(32f);
        closeToggle.addTouchListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                retractPanel();
            }
        });

        // Add order sets draw order: the canvas sits beneath the slide panel, header, tabs and
        // footer.
        if (canvas != null) {
            addActor(canvas);
        }

        addActor(slidePanel);
        addActor(headerPanel);
        addActor(bottomTabs);
        addActor(footerImage);

        // Without a canvas, a blinking placeholder stands in its place until setCanvas swaps it
        // out.
        if (canvas == null) {
            addActor(placeholderImage);

            placeholderImage.addAction(ViewActions.blink(0.7f, 1f, 1f));
        }

        built = true;
        invalidate();
    }

    @Override
    public void layout()
    {
        super.layout();

        final float w = getWidth();
        final float h = getHeight();
        // The 95-unit constant is the height of the bottom tabs and of the header strip.
        final float slidePanelHeight = slidePanel.getPrefHeight();
        final float canvasHeight = h - 95f - slidePanelHeight;
        final float paletteInset = metrics.getTopInset();
        final float footerHeight = metrics.getBottomInset();

        // While the slide panel animates, its own actions control size and position, so layout
        // leaves it alone.
        if (!slidePanel.hasActions()) {
            slidePanel.setSize(w, slidePanelHeight);
            // The panel hangs from the top edge, just below the top inset.
            slidePanel.setPosition(0, h - paletteInset,
                Align.topLeft);
            slidePanel.validate();
        }

        placeholderImage.setSize(170f, 160f);
        // The placeholder is centred within the canvas area above the tabs.
        placeholderImage.setPosition(w / 2, 95f + (canvasHeight / 2f),
            Align.center);
        placeholderImage.validate();

        if (canvas != null && !canvas.hasActions()) {
            // The canvas starts above the footer and tabs and is shortened by the margin; it is
            // skipped while its size animation runs.
            canvas.setBounds(0, 95f + footerHeight,
                w, canvasHeight - metrics.getMargin());
            canvas.validate();
        }

        if (!headerPanel.hasActions()) {
            // Uses panelY only when the header is not moving, so togglePanel's animation is not
            // cut short.
            headerPanel.setBounds(0, panelY, w, 95f);
            headerPanel.validate();
        }

        bottomTabs.setBounds(0, footerHeight, w, 95f);
        bottomTabs.validate();

        backButton.getActor().setOrigin(Align.center);

        footerImage.setBounds(0, 0, w, metrics.getBottomInset());
        footerImage.validate();
    }
}
