/*
 * Lays out the picture screen: a framed image, tabs, a bordered content area, a toolbar, a scaled
 * container in the top-left corner and a footer. Every widget is supplied through setters before
 * onShown adds them, and layout sizes and places each one as a fraction of the screen's width and
 * height.
 */
package com.peltelin.bluecoloringbook.screen.layout;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.peltelin.bluecoloringbook.Metrics;
import com.peltelin.bluecoloringbook.widget.BottomBorderContainer;
import com.peltelin.bluecoloringbook.widget.FramedImage;
import com.peltelin.bluecoloringbook.widget.RadioTable;
import com.peltelin.bluecoloringbook.widget.ScaledImageContainer;
import com.peltelin.gdx.skelapp.ImageBackdrop;

public class PictureScreenLayout extends ImageBackdrop
{
    private static final String TAG = PictureScreenLayout.class.getSimpleName();
    private final Metrics metrics;
    private FramedImage framedImage;
    private RadioTable tabs;
    private BottomBorderContainer border;
    private ScaledImageContainer scaledContainer;
    private HorizontalGroup toolbar;
    private Image footerImage;
    private boolean built;

    public PictureScreenLayout(Texture background, Metrics metrics)
    {
        super(background);

        this.metrics = metrics;
    }

    public void setFramedImage(FramedImage framedImage)
    {
        this.framedImage = framedImage;
    }

    public void setScaledContainer(ScaledImageContainer scaledContainer)
    {
        this.scaledContainer = scaledContainer;
    }

    public void setTabs(RadioTable tabs)
    {
        this.tabs = tabs;
    }

    public void setBorder(BottomBorderContainer border)
    {
        this.border = border;
    }

    public void setToolbar(HorizontalGroup toolbar)
    {
        this.toolbar = toolbar;
    }

    public void setFooterImage(Image footerImage)
    {
        this.footerImage = footerImage;
    }

    /**
     * Requires setBorder to have been called first, since the content goes straight into the
     * border.
     */
    public void setContent(WidgetGroup group)
    {
        border.setActor(group);
    }

    @Override
    public void onShown()
    {
        // Pads the corner container by 8 on each side.
        scaledContainer.pad(8);

        // Add order sets draw order, so the toolbar, added last, draws above the others.
        addActor(framedImage);
        addActor(tabs);
        addActor(scaledContainer);
        addActor(border);
        addActor(footerImage);
        addActor(toolbar);

        built = true;
        invalidate();
    }

    @Override
    public void layout()
    {
        super.layout();

        final float w = getWidth();
        final float h = getHeight();
        final float topInset = metrics.getTopInset();
        final float footerHeight = metrics.getBottomInset();

        // The image side is a fraction of the height plus the frame's border: at h = 1280 that is
        // 565 plus the border width.
        final float imageSize = 0.44140625f * h + framedImage.getFrame().getStyle().borderWidth;

        framedImage.setSize(imageSize, imageSize);
        // Centred horizontally and at 0.665625 of the height, e.g. y = 852 when h = 1280.
        framedImage.setPosition(w / 2,
            0.665625f * h,
            Align.center);
        framedImage.validate();

        tabs.setBounds(0, footerHeight, w,
            95f);
        tabs.validate();

        // The border area sits directly on top of the 95-unit tabs and is an eighth of the screen
        // height.
        border.setBounds(0, footerHeight + 95f,
            w, 0.125f * h);
        border.validate();

        // Toolbar gaps scale with the width, and the bar sits at 0.2421875 of the height above the
        // footer.
        toolbar.space(0.045f * w);
        toolbar.setSize(w, 0.09765625f * h);
        toolbar.setPosition(0, 0.2421875f * h + footerHeight);
        toolbar.validate();

        scaledContainer.setSize(w * 0.12f, 0.0578125f * h);
        // Anchored top-left with a 12-unit margin below the top inset.
        scaledContainer.setPosition(12, h - 12 - topInset, Align.topLeft);
        scaledContainer.validate();

        footerImage.setBounds(0, 0, w, metrics.getBottomInset());
        footerImage.validate();
    }
}
