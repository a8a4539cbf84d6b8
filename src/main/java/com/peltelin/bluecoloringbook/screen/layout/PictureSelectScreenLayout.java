/*
 * Lays out the picture selection screen with three vertical lists: favourites, pictures and
 * gallery, of which only one is on screen at a time. Each list has a VerticalGroup holding its
 * rows and a parallel Array of the SideMenu parts, which are collapsed when the list is scrolled
 * or switched away from. onShown creates the three scroll panes, so it must run before selectList,
 * the clear methods, scrollToCategory, resetScroll or layout. A left button in the top corner is
 * faded in and out with alpha actions, and scrollToCategory can jump the pictures list to a given
 * category card.
 */
package com.peltelin.bluecoloringbook.screen.layout;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.peltelin.bluecoloringbook.Metrics;
import com.peltelin.bluecoloringbook.actions.ViewActions;
import com.peltelin.bluecoloringbook.records.Category;
import com.peltelin.bluecoloringbook.widget.CategoryButton;
import com.peltelin.bluecoloringbook.widget.CategoryCard;
import com.peltelin.bluecoloringbook.widget.ColorCard;
import com.peltelin.bluecoloringbook.widget.ItemButton;
import com.peltelin.bluecoloringbook.widget.MainWithSideLayout;
import com.peltelin.bluecoloringbook.widget.ModelWidget;
import com.peltelin.bluecoloringbook.widget.RadioTable;
import com.peltelin.bluecoloringbook.widget.ScrollNotifyPane;
import com.peltelin.bluecoloringbook.widget.SideMenu;
import com.peltelin.gdx.skelapp.ImageBackdrop;

public class PictureSelectScreenLayout extends ImageBackdrop
{
    public enum ItemList
    {
        FAVOURITES,
        PICTURES,
        GALLERY
    }

    /**
     * The groups hold whole rows; the arrays hold only the SideMenu halves, which are what gets
     * collapsed.
     */
    private final VerticalGroup favouritesGroup;
    private final VerticalGroup picturesGroup;
    private final VerticalGroup galleryGroup;
    private final Array<SideMenu> favouriteItems;
    /**
     * Color cards go into picturesGroup but not here, so group indices and array indices differ.
     */
    private final Array<SideMenu> pictureItems;
    private final Array<SideMenu> galleryItems;
    private final Metrics metrics;

    /**
     * These three always describe the same list and start on pictures; currentPane joins them in
     * onShown.
     */
    private VerticalGroup currentGroup;
    private ItemList currentList;
    private Array<SideMenu> currentItems;
    private ScrollPane currentPane;
    private ScrollPane picturesPane;
    private ScrollPane favouritesPane;
    private ScrollPane galleryPane;
    private Image titleImage;
    private RadioTable tabs;
    private Container<Image> rightButton;
    private Container<Image> leftButton;
    private Image footerImage;
    /**
     * Empty by default; updateLeftButton reads its length.
     */
    private String singleCategory;

    public PictureSelectScreenLayout(Texture background, Metrics metrics)
    {
        super(background);

        this.metrics = metrics;
        favouritesGroup = new VerticalGroup();
        picturesGroup = new VerticalGroup();
        galleryGroup = new VerticalGroup();

        favouriteItems = new Array<SideMenu>();
        pictureItems = new Array<SideMenu>();
        galleryItems = new Array<SideMenu>();

        favouritesGroup.pad(21, 0, 21, 0);
        picturesGroup.pad(21, 0, 21, 0);
        galleryGroup.pad(21, 0, 21, 0);

        currentGroup = picturesGroup;
        currentList = ItemList.PICTURES;
        currentItems = pictureItems;
        singleCategory = "";
    }

    public void setTitleImage(Image titleImage)
    {
        this.titleImage = titleImage;
    }

    public void setSingleCategory(String singleCategory)
    {
        this.singleCategory = singleCategory;
    }

    public void setTabs(RadioTable tabs)
    {
        this.tabs = tabs;
    }

    public void setRightButton(Container<Image> rightButton)
    {
        this.rightButton = rightButton;
    }

    public void setLeftButton(Container<Image> leftButton)
    {
        this.leftButton = leftButton;
    }

    public void setFooterImage(Image footerImage)
    {
        this.footerImage = footerImage;
    }

    public ItemList getCurrentList()
    {
        return currentList;
    }

    /**
     * Does nothing if the requested list is already shown. Otherwise the old list's items are
     * collapsed without animation before its pane is removed and the new pane is added. Favourites
     * and gallery also fade the left button out; pictures leaves it as it is.
     */
    public void selectList(ItemList itemList)
    {
        switch (itemList) {
            case FAVOURITES: {
                if (currentGroup != favouritesGroup) {
                    for (SideMenu it : currentItems) {
                        it.collapse(false);
                    }
                    currentList = ItemList.FAVOURITES;
                    removeActor(currentPane);
                    currentGroup = favouritesGroup;
                    currentPane = favouritesPane;
                    currentItems = favouriteItems;
                    addActor(favouritesPane);
                    hideLeftButtonAnimated();
                }
            }
            break;
            case PICTURES: {
                if (currentGroup != picturesGroup) {
                    for (SideMenu it : currentItems) {
                        it.collapse(false);
                    }
                    currentList = ItemList.PICTURES;
                    removeActor(currentPane);
                    currentGroup = picturesGroup;
                    currentPane = picturesPane;
                    currentItems = pictureItems;
                    addActor(picturesPane);
                }
            }
            break;
            case GALLERY: {
                if (currentGroup != galleryGroup) {
                    for (SideMenu it : currentItems) {
                        it.collapse(false);
                    }
                    currentList = ItemList.GALLERY;
                    removeActor(currentPane);
                    currentGroup = galleryGroup;
                    currentPane = galleryPane;
                    currentItems = galleryItems;
                    addActor(galleryPane);
                    hideLeftButtonAnimated();
                }
            }
            break;
        }
    }

    public void onHide()
    {
        hideLeftButtonAnimated();
    }

    public void updateLeftButton()
    {
        // Shows the button only when singleCategory has zero or one characters: "" shows it, "ab"
        // does not. This method never hides it.
        if ((singleCategory.length() > 1 ? true : false) == false) {
            showLeftButtonAnimated();
        }
    }

    /**
     * Earlier actions are cleared so a pending show cannot undo this hide; a duration of 0 makes
     * the fade instant before the button is hidden.
     */
    public void hideLeftButton(boolean animated)
    {
        leftButton.clearActions();

        float duration = animated ? 0.5f : 0;

        leftButton.addAction(Actions.sequence(
            Actions.alpha(0, duration),
            Actions.hide()));
    }

    /**
     * show comes first so the fade-in is visible as it runs.
     */
    public void showLeftButton(boolean animated)
    {
        leftButton.clearActions();

        float duration = animated ? 0.5f : 0f;

        leftButton.addAction(Actions.sequence(
            Actions.show(),
            Actions.alpha(1, duration)));
    }

    /**
     * Sets visibility and alpha at once, cancelling any running fade.
     */
    public void setLeftButtonVisible(boolean visible)
    {
        leftButton.clearActions();

        leftButton.setVisible(visible);
        leftButton.getColor().a = visible ? 1f : 0f;
    }

    public void hideLeftButtonAnimated()
    {
        hideLeftButton(true);
    }

    public void showLeftButtonAnimated()
    {
        showLeftButton(true);
    }

    public Array<SideMenu> getCurrentItems()
    {
        return currentItems;
    }

    /**
     * The group, the tracked items and the scroll offset are reset together, so the pane never
     * stays scrolled past an empty list.
     */
    public void clearFavourites()
    {
        favouritesGroup.clearChildren();
        favouritesPane.setScrollY(0);
        favouritesPane.updateVisualScroll();

        favouriteItems.clear();
    }

    public void clearPictures()
    {
        picturesGroup.clearChildren();
        picturesPane.setScrollY(0);
        picturesPane.updateVisualScroll();

        pictureItems.clear();
    }

    public void clearGallery()
    {
        galleryGroup.clearChildren();
        galleryPane.setScrollY(0);
        galleryPane.updateVisualScroll();

        galleryItems.clear();
    }

    /**
     * Pairs the button and its model widget in one row; only the model widget is tracked for
     * collapsing.
     */
    public void addFavourite(ItemButton widget, ModelWidget modelWidget)
    {
        MainWithSideLayout layout = new MainWithSideLayout(widget, modelWidget);

        favouritesGroup.addActor(layout);
        favouriteItems.add(modelWidget);
    }

    /**
     * Category cards act as headers in the pictures list and are not tracked as items.
     */
    public void addColorCard(ColorCard card)
    {
        picturesGroup.addActor(card);
    }

    public void addPicture(ItemButton widget, ModelWidget modelWidget)
    {
        MainWithSideLayout layout = new MainWithSideLayout(widget, modelWidget);

        picturesGroup.addActor(layout);
        pictureItems.add(modelWidget);
    }

    public void addGallery(CategoryButton widget, CategoryCard modelWidget)
    {
        MainWithSideLayout layout = new MainWithSideLayout(widget, modelWidget);

        galleryGroup.addActor(layout);
        galleryItems.add(modelWidget);
    }

    /**
     * Finds the card by identity among all pictures children; i counts every child, rows and
     * cards, so position is the card's index in the group.
     */
    public void scrollToCategory(Category category)
    {
        int i = 0;

        for (Actor it : picturesGroup.getChildren()) {
            if (it instanceof ColorCard) {
                final ColorCard card = (ColorCard) it;

                if (card.getData() == category) {
                    final int position = i;

                    // The scroll runs as a later step of the card's action sequence
                    card.addAction(Actions.sequence(
                        ViewActions.noop(),
                        Actions.run(new Runnable() {
                            @Override
                            public void run()
                            {
                                float scrollY;

                                // Each earlier child adds one preferred card height and one gap of
                                // 0.035 of the height, matching the spacing set in layout. For
                                // position 3, prefHeight 200 and h 1280: 200 * 2.5 + 3 * 44.8 =
                                // 634.4.
                                scrollY = card.getPrefHeight() * (position - 0.5f) +
                                    position * getHeight() * 0.035f;

                                picturesPane.setScrollY(scrollY);
                            }
                        })
                    ));
                }
            }

            ++i;
        }
    }

    public void resetScroll()
    {
        // Stops any running fling first, so momentum cannot move the pane away from the reset
        // offset.
        currentPane.fling(0, 0, 0);
        currentPane.setScrollY(0);
    }

    public void collapseItems()
    {
        Array<SideMenu> items;

        // Picks the array of whichever list is current, then collapses each of its items with
        // animation.
        switch (currentList) {
            case FAVOURITES:
                items = favouriteItems;
                break;
            case PICTURES:
                items = pictureItems;
                break;
            case GALLERY:
                items = galleryItems;
                break;
            default:
                return;
        }

        for (SideMenu it : items) {
            it.collapseAnimated();
        }
    }

    @Override
    public void onShown()
    {
        // One listener serves all three panes, and it collapses the items of whichever list is
        // current.
        ScrollNotifyPane.ScrollListener scrollListener = new ScrollNotifyPane.ScrollListener(){
            @Override
            public void onScroll()
            {
                collapseItems();
            }
        };

        picturesPane = new ScrollNotifyPane(picturesGroup, 150, scrollListener);
        // Each pane scrolls only vertically.
        picturesPane.setScrollingDisabled(true, false);

        favouritesPane = new ScrollNotifyPane(favouritesGroup, 150, scrollListener);
        favouritesPane.setScrollingDisabled(true, false);

        galleryPane = new ScrollNotifyPane(galleryGroup, 150, scrollListener);
        galleryPane.setScrollingDisabled(true, false);

        // Starts on the pictures pane, matching the constructor's choice of current list.
        currentPane = picturesPane;

        addActor(currentPane);
        addActor(titleImage);
        addActor(rightButton);
        addActor(leftButton);
        addActor(tabs);
        addActor(footerImage);

        rightButton.pad(8);
        leftButton.pad(8);
    }

    @Override
    public void layout()
    {
        super.layout();

        final float w = getWidth();
        final float h = getHeight();

        final float listWidth = 0.98f * w;

        // Row gaps are 3.5% of the height, the same factor used by scrollToCategory.
        currentGroup.space(0.035f * h);

        // The list is 98% of the width and centred, running from above the tabs to 240 units below
        // the top. For w = 720, h = 1280 and a bottom inset of 20 it is 705.6 wide at x = 7.2,
        // starting at y = 115 and 925 tall.
        currentPane.setBounds((w - listWidth) / 2f,
            metrics.getBottomInset() + 95f,
            listWidth,
            h - 95f - 240f - metrics.getBottomInset());
        currentPane.validate();

        titleImage.setSize(1, 95f);
        // The title is centred horizontally, 140 units below the top.
        titleImage.setPosition(w / 2,
            h - 140f,
            Align.center);
        titleImage.validate();

        rightButton.getActor().setOrigin(Align.center);
        rightButton.setSize(w * 0.12f, 0.0640625f * h);
        // Anchored top-right with a 12-unit margin below the top inset, mirroring the left button.
        rightButton.setPosition(w - 12, h - 12 - metrics.getTopInset(),
            Align.topRight);
        rightButton.validate();

        leftButton.getActor().setOrigin(Align.center);
        leftButton.setSize(w * 0.12f, 0.0578125f * h);
        leftButton.setPosition(12, h - 12 - metrics.getTopInset(),
            Align.topLeft);
        leftButton.validate();

        // Tabs sit right on top of the footer, which fills the bottom inset.
        tabs.setBounds(0, metrics.getBottomInset(), w, 95f);
        tabs.validate();

        footerImage.setBounds(0, 0, w, metrics.getBottomInset());
        footerImage.validate();
    }
}
