/*
 * Exercises the picture selection screen end to end. It covers categories listing their pictures
 * with thumbnails, a free picture opening while a locked one offers a purchase, and favourites
 * written to the local "fav" file and reloaded after a restart. It also covers the gallery of
 * saved paintings with its favourite, edit, copy, share and delete actions. The helpers find
 * widgets and read private fields through AppDriver, then wait with until or settle, so that each
 * assertion runs after animations and asynchronous loading. A painting is compared by a single
 * overlay pixel of the coloring screen's canvas.
 */
package com.peltelin.bluecoloringbook.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.peltelin.bluecoloringbook.dialog.PurchaseMenu;
import com.peltelin.bluecoloringbook.robo.AppDriver;
import com.peltelin.bluecoloringbook.robo.GdxTestLoop;
import com.peltelin.bluecoloringbook.widget.CategoryButton;
import com.peltelin.bluecoloringbook.widget.CategoryCard;
import com.peltelin.bluecoloringbook.widget.ColorCard;
import com.peltelin.bluecoloringbook.widget.ColoredIcon;
import com.peltelin.bluecoloringbook.widget.ItemButton;
import com.peltelin.bluecoloringbook.widget.ModelWidget;
import com.peltelin.bluecoloringbook.widget.SideMenu;
import com.peltelin.bluecoloringbook.widget.SideMenuButton;
import com.peltelin.bluecoloringbook.widget.SideMenuButtonType;
import com.peltelin.gdx.support.PageCache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PictureSelectScreenTest {

    /**
     * A thumbnail counts as loaded once the icon's inner Image has a drawable; callers poll this
     * with until because thumbnails arrive after the list is built.
     */
    private static boolean hasThumbnail(ColoredIcon icon) {
        return ((Image) AppDriver.read(ColoredIcon.class, "icon", icon)).getDrawable() != null;
    }

    private static PageCache openCanvas(AppDriver app) {
        // Both conditions are needed because the screen can already be the ColoringScreen while
        // its canvas field is still null.
        app.until("the picture", () -> app.screenName().equals("ColoringScreen")
                && AppDriver.read(ColoringScreen.class, "canvas", app.screen()) != null);
        app.settle(300);
        return (PageCache) AppDriver.read(ColoringScreen.class, "canvas", app.screen());
    }

    private static int centre(PageCache canvas) {
        // The pixel at (200, 200) stands for the whole painting; tests compare it to tell a kept
        // painting from a blank copy.
        return ((Pixmap) AppDriver.read(PageCache.class, "overlayPixmap", canvas)).getPixel(200, 200);
    }

    /** Expands the gallery card's side menu when it is closed and taps one of its buttons. */
    private static void galleryMenu(AppDriver app, SideMenuButtonType type) {
        sideMenu(app, app.find(CategoryCard.class, null), type);
    }

    /** Expands the side menu when it is closed and taps one of its buttons. */
    private static void sideMenu(AppDriver app, SideMenu menu, SideMenuButtonType type) {
        // The expanded flag is checked first so that the main button is only tapped for a closed
        // menu and an open one is left as it is.
        if (!(Boolean) AppDriver.read(SideMenu.class, "expanded", menu)) {
            app.tap((SideMenuButton) AppDriver.read(SideMenu.class, "mainButton", menu));
            app.settle(900);
        }
        // The settle after the tap lets the button's effect, such as a rebuilt list or a change of
        // screen, take place before the caller checks it.
        app.tap(menu.findButton(type));
        app.settle(700);
    }

    /** The visible picture side menu of this "category/name" path. */
    private static ModelWidget pictureMenu(AppDriver app, String path) {
        for (ModelWidget menu : app.findAll(ModelWidget.class)) {
            // The menu is matched by its full path, e.g. "animals/0022a", so the right one is
            // picked among several pictures; when none matches, the test fails with the path
            // named.
            if (menu.getModel().buildPath().toString().equals(path)) return menu;
        }
        throw new AssertionError("no side menu of " + path);
    }

    @Test
    public void categoriesListTheirPicturesWithThumbnailsAndBackReturns() {
        AppDriver app = AppDriver.start();
        ColorCard flowers = app.find(ColorCard.class, "Flowers");
        // The category card's first layer gets its thumbnail asynchronously, so it is polled
        // rather than checked once.
        app.until("category thumbnails", () -> hasThumbnail(flowers.getLayer(0)));

        app.tap(app.find(Label.class, "Animals"));
        ItemButton first = app.picture("animals/0023a");
        app.until("picture thumbnails", () -> hasThumbnail(first));
        // Animals lists three pictures, so exactly three ItemButtons exist.
        assertEquals(3, app.findAll(ItemButton.class).size);

        app.back();
        app.settle(300);
        // After going back no ItemButton is left and the category list, with Flowers, is shown
        // again.
        assertEquals(0, app.findAll(ItemButton.class).size);
        assertTrue(app.texts().contains("Flowers", false));
    }

    @Test
    public void aFreePictureOpensAndALockedOneOffersThePurchase() {
        AppDriver app = AppDriver.start();
        app.tap(app.find(Label.class, "Animals"));

        // Dragging down scrolls the list up to animals/0001a, the locked picture; the find call is
        // the check that a PurchaseMenu appeared instead of the coloring screen.
        app.drag(350, 300, 350, 900);
        app.settle(500);
        app.tap(app.picture("animals/0001a"));
        app.settle(800);
        assertEquals("PictureSelectScreen", app.screenName());
        app.find(PurchaseMenu.class, null);

        app.back();
        app.settle(500);
        // Dragging the other way brings animals/0023a, the free picture, back into view, and
        // tapping it opens the coloring screen.
        app.drag(350, 900, 350, 300);
        app.settle(500);
        app.tap(app.picture("animals/0023a"));
        app.until("the coloring screen", () -> app.screenName().equals("ColoringScreen"));
        assertEquals("0023a", AppDriver.read(ColoringScreen.class, "pictureName", app.screen()));
    }

    @Test
    public void favouritesAreToggledFromTheSideMenuAndKeptAfterARestart() throws Exception {
        AppDriver app = AppDriver.start();
        app.tap(app.find(Label.class, "Animals"));
        // With no text given, find takes the first ModelWidget and SideMenuButton, which here
        // belong to animals/0023a, as the following fav check shows.
        ModelWidget menu = app.find(ModelWidget.class, null);
        app.tap(app.find(SideMenuButton.class, null));
        app.settle(900);
        app.tap(menu.findButton(SideMenuButtonType.FAVOURITE));
        // The favourite is written straight away as one "category/name" line.
        assertEquals("animals/0023a\n", Gdx.files.local("fav").readString());
        // The second favourite goes through sideMenu because its menu has to be found by path and
        // may still be collapsed.
        sideMenu(app, pictureMenu(app, "animals/0022a"), SideMenuButtonType.FAVOURITE);

        app.tap(app.find(Label.class, "Favourites"));
        ItemButton kept = app.picture("animals/0023a");
        app.until("favourite thumbnails", () -> hasThumbnail(kept) && hasThumbnail(app.picture("animals/0022a")));
        // unmarked inside the open tab: the rebuilt list shows the one left with its thumbnail
        sideMenu(app, pictureMenu(app, "animals/0022a"), SideMenuButtonType.FAVOURITE);
        // Exactly one button is counted right after the tap.
        assertEquals(1, app.findAll(ItemButton.class).size);
        // The five frames give the rebuilt item time to show its thumbnail again.
        app.frames(5);
        assertTrue(hasThumbnail(app.picture("animals/0023a")));

        GdxTestLoop.finishAndDestroy(app.controller);
        AppDriver again = AppDriver.start();
        again.tap(again.find(Label.class, "Favourites"));
        assertEquals(1, again.findAll(ItemButton.class).size);
        // After the restart the kept picture is still listed and shown selected, so the favourite
        // mark survives as well as the list entry.
        assertTrue(again.picture("animals/0023a").getItem().isSelected());
    }

    @Test
    public void aSavedPaintingIsListedInTheGalleryAndItsMenuActsOnIt() {
        AppDriver app = AppDriver.start();
        app.tap(app.find(Label.class, "Animals"));
        app.tap(app.picture("animals/0023a"));
        // The canvas is tapped to paint it, and the centre pixel read afterwards records that
        // paint for the EDIT check.
        app.tap(openCanvas(app));
        int paint = centre(openCanvas(app));
        app.back();
        // The trip back to the selection screen produces the single saved painting the gallery
        // lists below.
        app.until("the saved painting", () -> app.screenName().equals("PictureSelectScreen"));

        // a save of the Individual Works category, which the unpaid catalog leaves out, is skipped
        Gdx.files.local("img/gallery/pic/individual-0001-1000.cim").writeString("", false);
        app.tap(app.find(Label.class, "Gallery"));
        assertEquals(1, app.findAll(CategoryButton.class).size);
        CategoryButton saved = app.find(CategoryButton.class, null);
        app.until("its thumbnail", () -> hasThumbnail(saved));
        galleryMenu(app, SideMenuButtonType.FAVOURITE);
        // FAVOURITE on a gallery painting marks its picture, so the same fav line appears as from
        // the picture list.
        assertEquals("animals/0023a\n", Gdx.files.local("fav").readString());

        galleryMenu(app, SideMenuButtonType.EDIT);
        // EDIT reopens the saved painting, so the centre pixel matches the paint recorded earlier.
        assertEquals(paint, centre(openCanvas(app)));
        app.back();
        app.until("the gallery", () -> app.screenName().equals("PictureSelectScreen"));

        galleryMenu(app, SideMenuButtonType.COPY);
        // COPY opens a fresh start of the picture, so the centre is plain white instead of the
        // paint.
        assertEquals(Color.rgba8888(Color.WHITE), centre(openCanvas(app)));
        app.back();
        app.until("the gallery", () -> app.screenName().equals("PictureSelectScreen"));

        galleryMenu(app, SideMenuButtonType.SHARE);
        // SHARE leads to the FiltersScreen rather than the coloring screen.
        app.until("the filters screen", () -> app.screenName().equals("FiltersScreen"));
        app.back();
        app.until("the gallery", () -> app.screenName().equals("PictureSelectScreen"));

        galleryMenu(app, SideMenuButtonType.DELETE);
        // YES confirms the delete in the dialog that DELETE opens.
        app.tap(app.find(Label.class, "YES"));
        app.settle(1000);
        assertEquals(0, app.findAll(CategoryButton.class).size);
        // One file is left in the pic folder; the unlisted individual works save written earlier
        // is not among the gallery's buttons.
        assertEquals(1, Gdx.files.local("img/gallery/pic").list().length);
    }
}
