/*
 * Builds the picture-selection screen: a scene2d layout with three tabbed lists (favourites,
 * category-then-picture browsing, and saved gallery copies), a toolbar, and modal dialogs for
 * settings, purchase, delete and exit. Taps on list items go through ListClickListener to a
 * handler for each list. The handler either opens ColoringScreen at once, when isBlocked returns
 * true for the entry, or stores the parameters in pendingSelection and starts the purchase flow.
 * That stored selection is reopened after a purchase or after the rewarded ad. Thumbnails are
 * queued into several AtlasLoader instances that share one lock and one listener, and update()
 * polls them every frame. The pictures tab is a two-step state kept in selectPhase (category
 * cards, then one category's pictures), which the back key and the back button unwind.
 */
package com.peltelin.bluecoloringbook.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.peltelin.bluecoloringbook.AppModel;
import com.peltelin.bluecoloringbook.AtlasLoader;
import com.peltelin.bluecoloringbook.AppConfig;
import com.peltelin.bluecoloringbook.GameAssets;
import com.peltelin.bluecoloringbook.GamePrefs;
import com.peltelin.bluecoloringbook.InterstitialController;
import com.peltelin.bluecoloringbook.GameContext;
import com.peltelin.bluecoloringbook.Metrics;
import com.peltelin.bluecoloringbook.PaintTimeStore;
import com.peltelin.bluecoloringbook.Palette;
import com.peltelin.bluecoloringbook.PictureSource;
import com.peltelin.bluecoloringbook.PictureVisibility;
import com.peltelin.bluecoloringbook.PurchaseHandler;
import com.peltelin.bluecoloringbook.dialog.AboutDialog;
import com.peltelin.bluecoloringbook.dialog.ConfirmDialog;
import com.peltelin.bluecoloringbook.dialog.DialogManager;
import com.peltelin.bluecoloringbook.dialog.LegalScreen;
import com.peltelin.bluecoloringbook.dialog.Popup;
import com.peltelin.bluecoloringbook.dialog.PurchaseMenu;
import com.peltelin.bluecoloringbook.dialog.QuitDialog;
import com.peltelin.bluecoloringbook.dialog.SettingsScreen;
import com.peltelin.bluecoloringbook.records.Category;
import com.peltelin.bluecoloringbook.records.FolderEntry;
import com.peltelin.bluecoloringbook.records.TimedRecord;
import com.peltelin.bluecoloringbook.screen.layout.PictureSelectScreenLayout;
import com.peltelin.bluecoloringbook.screen.layout.PictureSelectScreenLayout.ItemList;
import com.peltelin.bluecoloringbook.screen.factory.ColoringScreenFactory;
import com.peltelin.bluecoloringbook.thumbnail.GalleryThumbDescriptor;
import com.peltelin.bluecoloringbook.thumbnail.PictureThumbDescriptor;
import com.peltelin.bluecoloringbook.thumbnail.PictureThumbPixmapDescriptor;
import com.peltelin.bluecoloringbook.thumbnail.PictureThumbRegionDescriptor;
import com.peltelin.bluecoloringbook.thumbnail.ThumbDescriptor;
import com.peltelin.bluecoloringbook.pixmaploader.PixmapLoaderParameters;
import com.peltelin.bluecoloringbook.actions.ViewActions;
import com.peltelin.bluecoloringbook.atlas.GalleryUiAtlas;
import com.peltelin.bluecoloringbook.widget.CardCaption;
import com.peltelin.bluecoloringbook.widget.CategoryButton;
import com.peltelin.bluecoloringbook.widget.CategoryCard;
import com.peltelin.bluecoloringbook.widget.ColorCard;
import com.peltelin.bluecoloringbook.widget.FrameWidget;
import com.peltelin.bluecoloringbook.widget.ItemButton;
import com.peltelin.bluecoloringbook.widget.ModelWidget;
import com.peltelin.bluecoloringbook.widget.RadioTable;
import com.peltelin.bluecoloringbook.widget.SelectableItem;
import com.peltelin.bluecoloringbook.widget.SideMenu;
import com.peltelin.bluecoloringbook.widget.SideMenuButton;
import com.peltelin.bluecoloringbook.widget.SideMenuButtonType;
import com.peltelin.gdx.skelapp.BaseGame;
import com.peltelin.gdx.skelapp.BasePurchaseManager;
import com.peltelin.gdx.skelapp.Platform;
import com.peltelin.gdx.skelapp.TypedMap;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * The constructor builds the whole widget tree, fills the favourites and gallery lists, and
 * restores the tab named in params, so the screen is ready to show as soon as it is constructed.
 */
public class PictureSelectScreen extends BaseScreen {
    /**
     * Log tag for every debug and error message written by this screen.
     */
    private static final String TAG = PictureSelectScreen.class.getSimpleName();
    /**
     * Loaders for the pictures of one category. They exist only while such a list is built:
     * createThumbnailLoaders makes them and disposeThumbnailLoaders disposes them and sets them to
     * null, which is why update() null-checks them.
     */
    private AtlasLoader pictureThumbLoader;
    private AtlasLoader pictureGalleryLoader;
    /**
     * Last category whose pictures were listed; the back key and back button scroll the category
     * cards to it when returning.
     */
    private Category currentCategory;
    /**
     * ColoringScreen parameters of the last picture whose tap went to the purchase path;
     * openCurrentPicture opens them after a purchase or the rewarded ad. Null until the first such
     * tap.
     */
    private TypedMap pendingSelection;
    /**
     * Set to true by the delete dialog after a saved copy is removed.
     */
    private boolean pictureDeleted;
    /**
     * Field initializers run right after the super constructor returns and before the constructor
     * body, so getScreenConfig() and getStage() must already work at that point.
     */
    private final InterstitialController videoAd = new InterstitialController(getScreenConfig().getVideoAd());
    /**
     * Each dialog factory is one reusable instance. The delete and purchase factories also carry
     * per-call state, set by forRecord and forPicture just before the dialog is shown.
     */
    private final ExitDialogFactory exitDialogFactory = new ExitDialogFactory();
    private final DeleteDialogFactory deleteDialogFactory = new DeleteDialogFactory();
    private final SettingsDialogFactory settingsDialogFactory = new SettingsDialogFactory();
    private final AboutDialogFactory aboutDialogFactory = new AboutDialogFactory();
    private final LegalDialogFactory legalDialogFactory = new LegalDialogFactory();
    private final PurchaseDialogFactory purchaseDialogFactory = new PurchaseDialogFactory();
    /**
     * NONE until the pictures tab is first shown, CATEGORY while category cards are listed, and
     * PICTURE while one category's pictures are listed. Switching to the favourites or gallery tab
     * leaves it unchanged.
     */
    private SelectPhase selectPhase = SelectPhase.NONE;
    /**
     * Dialog stack on this screen's stage. The back key is offered to it first in onBackPressed.
     */
    private final ScreenDialogs dialogs = new ScreenDialogs(getStage());
    /**
     * One listener instance is handed to every settings dialog that gets created.
     */
    private final SettingsScreen.SettingsListener settingsListener = new SettingsHandler();
    /**
     * Shared by all six loaders. When a descriptor finishes, it looks up the drawable by the
     * descriptor's file name and sets it as the icon of the widget stored in that descriptor. A
     * null loader is skipped, so the widget keeps whatever icon it had.
     */
    private final AtlasLoader.AtlasListener thumbnailLoadedListener = new AtlasLoader.AtlasListener() {
        @Override
        public void onLoaded(AtlasLoader loader, ThumbDescriptor descriptor) {
            if (loader != null) {
                TextureRegionDrawable drawable = loader.getDrawable(descriptor.fileName);

                descriptor.widget.setIcon(drawable);
            }
        }
    };
    /**
     * One monitor shared by every loader. It is also put into each picture's parameters under
     * "syn", so the coloring screen receives the same object.
     */
    private final Object syncLock = new Object();
    /**
     * Loaders with InternalFileHandleResolver read bundled thumbnails. Loaders with
     * LocalFileHandleResolver read files saved on the device, which is where gallery thumbnails
     * are resolved from.
     */
    private final AtlasLoader categoryThumbLoader = new AtlasLoader(new InternalFileHandleResolver(), thumbnailLoadedListener, syncLock);
    private final AtlasLoader categoryGalleryLoader = new AtlasLoader(new LocalFileHandleResolver(), thumbnailLoadedListener, syncLock);
    private final AtlasLoader galleryLoader = new AtlasLoader(new LocalFileHandleResolver(), thumbnailLoadedListener, syncLock);
    private final AtlasLoader favouritesLoader = new AtlasLoader(new InternalFileHandleResolver(), thumbnailLoadedListener, syncLock);
    /**
     * Wraps the coloring atlas from GameAssets. Every icon and the tintable white region used on
     * this screen come from it.
     */
    private final GalleryUiAtlas atlas;
    private final TextureRegionDrawable whiteDrawable;
    private final Texture background;
    private final PictureSelectScreenLayout layout;
    private final BitmapFont titleFont;
    private final BitmapFont labelFont;
    private final SideMenu.ExpandListener menuHitListener;
    private final SelectableItem favouritesButton;
    private final SelectableItem coloringButton;
    private final SelectableItem galleryButton;
    private final ClickListener expandListener;
    private final ClickListener favouriteListener;
    private final ClickListener editListener;
    private final ClickListener shareListener;
    private final ClickListener copyListener;
    private final ClickListener deleteListener;

    public PictureSelectScreen(BaseGame app, TypedMap params) {
        super(app);

        Stage stage = getStage();
        GameAssets assets = getGameAssets();

        // whiteDrawable is tinted in many places below for backgrounds, frames and dialog panes,
        // so it is created right after the atlas.
        atlas = new GalleryUiAtlas(assets.getColoringAtlas());
        whiteDrawable = new TextureRegionDrawable(atlas.white);

        TextureRegionDrawable appLogo = new TextureRegionDrawable(atlas.appLogo);
        TextureRegionDrawable settingsImage = new TextureRegionDrawable(atlas.settings);
        TextureRegionDrawable backImage = new TextureRegionDrawable(atlas.buttonBack);

        // This texture is owned by the screen and disposed in dispose(). The dialog factories wrap
        // it in new TextureRegions rather than creating new textures.
        background = new Texture(assets.getPictureBackground());

        Metrics metrics = getScreenConfig().getMetrics();

        layout = new PictureSelectScreenLayout(background, metrics);

        stage.addActor(layout);

        titleFont = assets.getItemFont();
        labelFont = assets.getRobotoFont();

        Image logoImage = new Image(appLogo);

        // fillY keeps the logo filling its cell's height, and the width follows the aspect ratio.
        logoImage.setScaling(Scaling.fillY);

        Image settingsButton = new Image(settingsImage);
        Image backButton = new Image(backImage);
        RadioTable toolbar = new RadioTable(whiteDrawable.tint(Palette.defaultColor));

        settingsButton.setScaling(Scaling.fit);
        Container<Image> settingsContainer = new Container<>(settingsButton);
        // Container's own constructor leaves only its children touchable. Enabling it lets a click
        // on the padding around the icon also reach the click action.
        settingsContainer.setTouchable(Touchable.enabled);

        backButton.setScaling(Scaling.fit);
        Container<Image> backContainer = new Container<>(backButton);
        backContainer.setTouchable(Touchable.enabled);

        Image toolbarBackground = new Image(whiteDrawable.tint(Palette.defaultColor));

        GameContext platform = getScreenConfig();

        layout.setTitleImage(logoImage);
        layout.setRightButton(settingsContainer);
        layout.setLeftButton(backContainer);
        layout.setTabs(toolbar);
        layout.setFooterImage(toolbarBackground);
        // Must be set before onShown so the layout is built for the configured mode.
        layout.setSingleCategory(platform.getScreenManager().getSingleCategory());
        layout.onShown();

        // Whenever an item's side menu expands, the layout is asked to collapse its item menus.
        menuHitListener = new SideMenu.ExpandListener() {
            @Override
            public void onExpand(SideMenu menu) {
                layout.collapseItems();
            }
        };

        addClickAction(backContainer, new BackButtonAction());
        addClickAction(settingsContainer, new SettingsButtonAction());

        Label.LabelStyle labelStyle = new Label.LabelStyle(labelFont, Color.WHITE);

        // The plus-one button comes first and has no tab state. The three tab buttons are kept in
        // fields so that code can select them programmatically through requestSelect.
        toolbar.addItemTexture(atlas.toolbarPlusOne, new PlusOneListener());
        favouritesButton = toolbar.addItemLabeledTexture(new Label("Favourites", labelStyle), atlas.toolbarFavorites, new FavouritesTabListener());
        coloringButton = toolbar.addItemLabeledTexture(new Label("Coloring", labelStyle), atlas.toolbarCategories, new ColoringTabListener());
        galleryButton = toolbar.addItemLabeledTexture(new Label("Gallery", labelStyle), atlas.toolbarGallery, new GalleryTabListener());

        // A single listener on the whole layout dispatches list taps according to the current tab,
        // instead of one listener per item.
        layout.addListener(new ListClickListener());

        // Side-menu listeners are created once and shared by every item widget. Each finds its
        // item through the clicked button's parent.
        expandListener = new ExpandClickListener();
        favouriteListener = new FavouriteClickListener();
        editListener = new EditClickListener();
        shareListener = new ShareClickListener();
        copyListener = new CopyClickListener();
        deleteListener = new DeleteClickListener();

        // Purchase results reach the screen through a weak reference; a completed purchase opens
        // pendingSelection.
        getProfile().setListener(new TransactionCallback(this));

        // Favourites and gallery are filled before restoreSelection, because selecting either tab
        // starts its loader on the descriptors queued here.
        loadFavouritesList();
        loadGalleryList();
        restoreSelection(params);
    }

    /**
     * Opens the picture at once when isBlocked(e) is true and reports whether it did. False tells
     * the caller to use the purchase path instead.
     */
    private boolean hasFavouriteAndShow(FolderEntry e, ItemList list, boolean copyPicture) {
        boolean result;

        if (isBlocked(e)) {
            showFavouritePicture(e, list, copyPicture);

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Same as hasFavouriteAndShow, but for a saved gallery record, so the exact saved copy is
     * opened.
     */
    private boolean hasPictureAndShow(TimedRecord r, ItemList list) {
        boolean result;

        if (isBlocked(r.getEntry())) {
            showGalleryPicture(r, list);

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Records the tab the tap came from under "selList", as the ordinal of list, next to the
     * picture parameters.
     */
    private void showFavouritePicture(FolderEntry e, ItemList list, boolean copyPicture) {
        TypedMap params = buildPictureParams(e, copyPicture);

        params.put("selList", list.ordinal());

        switchScreen(new ColoringScreen(getApp(), params));
    }

    private void showGalleryPicture(TimedRecord r, ItemList list) {
        TypedMap params = buildGalleryParams(r);

        params.put("selList", list.ordinal());

        switchScreen(new ColoringScreen(getApp(), params));
    }

    /**
     * Entry point for a tap on a picture item. It either opens the picture or hands it to
     * tapFavouritePicture, which stores the selection and starts a purchase.
     */
    private void selectFavouritePicture(FolderEntry e, ItemList list, boolean copyPicture) {
        if (!hasFavouriteAndShow(e, list, copyPicture)) {
            tapFavouritePicture(e, list, copyPicture);
        }
    }

    private void selectGalleryPicture(TimedRecord r, ItemList list) {
        if (!hasPictureAndShow(r, list)) {
            tapGalleryPicture(r, list);
        }
    }

    /**
     * Reopens the selection stored by handlePictureTap. It does nothing while no tap has needed a
     * purchase. It runs after a completed purchase and from the rewarded ad callback.
     */
    private void openCurrentPicture() {
        if (pendingSelection != null) {
            switchScreen(new ColoringScreen(getApp(), pendingSelection));
        }
    }

    /**
     * Starts the store purchase of product and logs an "In-app" event. The outcome arrives later
     * through the listener set in the constructor.
     */
    private void purchase(String product, String action, String label) {
        getProfile().purchase(product);
        getScreenConfig().trackEventWithLabel("In-app", action, label);
    }

    /**
     * params is stored first, so a later purchase or ad can open the same picture. Then either the
     * purchase dialog is shown or, when the dialog is disabled, the category's product is bought
     * directly.
     */
    private void handlePictureTap(FolderEntry entry, TypedMap params) {
        boolean dialogEnabled = getScreenConfig().getScreenManager().isPurchaseDialogEnabled();

        pendingSelection = params;

        if (dialogEnabled) {
            dialogs.showPurchaseDialog(entry, params);
        } else {
            Category cat = entry.getFolder();

            purchase(cat.getProductId(), "click", cat.getName());
        }
    }

    /**
     * Purchase path for a picture item. It builds the same parameters the direct path would use,
     * so opening after a purchase behaves like opening an available picture.
     */
    private void tapFavouritePicture(FolderEntry e, ItemList list, boolean copyPicture) {
        TypedMap params = buildPictureParams(e, copyPicture);

        params.put("selList", list.ordinal());

        handlePictureTap(e, params);
    }

    /**
     * Purchase path for a gallery record. The purchase dialog is shown for the record's entry,
     * while the stored parameters point at the saved copy.
     */
    private void tapGalleryPicture(TimedRecord r, ItemList list) {
        FolderEntry entry = r.getEntry();
        TypedMap params = buildGalleryParams(r);

        params.put("selList", list.ordinal());

        handlePictureTap(entry, params);
    }

    /**
     * Restores the tab named by the "list" ordinal, defaulting to pictures. With "catName" set,
     * that category's pictures are reopened; otherwise the category cards are shown. Any other
     * ordinal throws IllegalArgumentException. The back button stays hidden unless a category is
     * reopened while not in single-category mode.
     */
    private void restoreSelection(TypedMap params) {
        boolean backVisible = false;
        int list = params.getInteger("list", ItemList.PICTURES.ordinal());

        if (list == ItemList.FAVOURITES.ordinal()) {
            selectFavourites(favouritesButton);
        } else if (list == ItemList.PICTURES.ordinal()) {
            coloringButton.requestSelect();

            layout.selectList(ItemList.PICTURES);

            String catName = params.getString("catName", null);

            if (catName != null) {
                // Single-category mode is taken as on when the configured category name has more
                // than one character.
                boolean singleCategoryMode = getScreenConfig().getScreenManager().getSingleCategory().length() > 1;

                showCategoryPictures(getGameData().findCategory(catName));

                // the back button is only offered when more than one category exists
                backVisible = !singleCategoryMode;
            } else {
                showCategories();
            }
        } else if (list == ItemList.GALLERY.ordinal()) {
            selectGallery(galleryButton);
        } else {
            throw new IllegalArgumentException("invalid list type " + list);
        }

        layout.setLeftButtonVisible(backVisible);
    }

    /**
     * Switching to the tab selects its toolbar button, starts loading the favourites thumbnails
     * and logs the view. Tapping the tab while it is already showing only resets the scroll.
     * source may be null when no button needs selecting.
     */
    private void selectFavourites(SelectableItem source) {
        boolean selected = layout.getCurrentList() == ItemList.FAVOURITES;

        if (!selected) {
            layout.selectList(ItemList.FAVOURITES);

            if (source != null) {
                source.requestSelect();
            }

            favouritesLoader.load();

            getScreenConfig().trackEvent("menu-favourites", "show");
        } else {
            layout.resetScroll();
        }
    }

    /**
     * "Already selected" needs both the pictures tab and the phase that tab starts in: PICTURE in
     * single-category mode, else CATEGORY. So tapping the tab while a category's pictures are
     * listed goes back to the category cards instead of only resetting the scroll.
     */
    private void selectColoring(SelectableItem source) {
        String singleCategory = getScreenConfig().getScreenManager().getSingleCategory();
        boolean singleCategoryMode = singleCategory.length() > 1;
        SelectPhase targetPhase = singleCategoryMode ? SelectPhase.PICTURE : SelectPhase.CATEGORY;
        boolean selected = layout.getCurrentList() == ItemList.PICTURES && selectPhase == targetPhase;

        if (!selected) {
            layout.selectList(ItemList.PICTURES);

            if (source != null) {
                source.requestSelect();
            }

            if (!singleCategoryMode) {
                showCategories();
            } else {
                showCategoryPictures(getGameData().findCategory(singleCategory));
            }

            getScreenConfig().trackEvent("menu-coloring", "show");
        } else {
            layout.resetScroll();
        }
    }

    /**
     * Same pattern as selectFavourites, for the saved-gallery tab and its loader.
     */
    private void selectGallery(SelectableItem source) {
        boolean selected = layout.getCurrentList() == ItemList.GALLERY;

        if (!selected) {
            layout.selectList(ItemList.GALLERY);

            if (source != null) {
                source.requestSelect();
            }

            galleryLoader.load();

            getScreenConfig().trackEvent("menu-gallery", "show");
        } else {
            layout.resetScroll();
        }
    }

    /**
     * Rebuilds the cards and starts both category loaders only when coming from another phase.
     * Called while already in CATEGORY, it keeps the existing cards and only hides the back
     * button.
     */
    private void showCategories() {
        if (selectPhase != SelectPhase.CATEGORY) {
            selectPhase = SelectPhase.CATEGORY;

            loadCategoryList();

            categoryThumbLoader.load();
            categoryGalleryLoader.load();
        }

        layout.hideLeftButtonAnimated();
    }

    /**
     * Always rebuilds, even for the same category, because loadPictureList recreates the
     * per-category loaders. updateLeftButton lets the layout decide whether the back button shows.
     */
    private void showCategoryPictures(Category category) {
        selectPhase = SelectPhase.PICTURE;

        loadPictureList(category);
        layout.updateLeftButton();

        getScreenConfig().trackEventWithLabel("menu-coloring", "category", category.getName());
    }

    /**
     * Builds the action that runs after a side-menu button's bounce. When isBlocked(e) is true, a
     * ColoringScreenFactory is posted through ViewActions.postRunnable; otherwise OpenPictureTask
     * runs the purchase path. The choice is made when the button is clicked, not when the bounce
     * ends.
     */
    private Action buildFavouriteAction(FolderEntry e, ItemList list, boolean copyPicture) {
        Action onFavouriteAction;

        if (isBlocked(e)) {
            TypedMap params = buildPictureParams(e, copyPicture);

            params.put("selList", list.ordinal());

            onFavouriteAction = ViewActions.postRunnable(getApp(), new ColoringScreenFactory(params));
        } else {
            onFavouriteAction = Actions.run(new OpenPictureTask(e, list, copyPicture));
        }

        return withBounce(onFavouriteAction);
    }

    /**
     * Gallery counterpart of buildFavouriteAction. It uses buildGalleryParams, so the record's own
     * saved copy opens.
     */
    private Action buildGalleryAction(TimedRecord r, ItemList list) {
        Action action;

        if (isBlocked(r.getEntry())) {
            TypedMap params = buildGalleryParams(r);

            params.put("selList", list.ordinal());

            action = ViewActions.postRunnable(getApp(), new ColoringScreenFactory(params));
        } else {
            action = Actions.run(new OpenPictureTask(r, list));
        }

        return withBounce(action);
    }

    /**
     * Anything but an ItemButton under the tap (gaps, side menus, null) is ignored. Favourites
     * always open with copyPicture true, so buildPictureParams picks the bundled picture.
     */
    private void onFavouriteActorHit(Actor a) {
        if (a instanceof ItemButton) {
            ItemButton button = (ItemButton) a;
            FolderEntry entry = button.getItem();

            selectFavouritePicture(entry, ItemList.FAVOURITES, true);
        }
    }

    /**
     * In CATEGORY a card tap shows that category's pictures. In PICTURE an item tap uses
     * copyPicture false, so a saved painting of the picture is preferred when one exists. NONE or
     * INVALID only logs an error.
     */
    private void onPictureActorHit(Actor a) {
        if (selectPhase == SelectPhase.CATEGORY) {
            if (a instanceof ColorCard) {
                ColorCard card = (ColorCard) a;
                Category category = card.getData();

                showCategoryPictures(category);
            }
        } else if (selectPhase == SelectPhase.PICTURE) {
            if (a instanceof ItemButton) {
                ItemButton button = (ItemButton) a;
                FolderEntry entry = button.getItem();

                selectFavouritePicture(entry, ItemList.PICTURES, false);
            }
        } else {
            Gdx.app.error(TAG, "invalid seletion phase " + selectPhase);
        }
    }

    /**
     * Gallery items are CategoryButtons carrying a TimedRecord, so the tap opens that exact saved
     * copy.
     */
    private void onGalleryActorHit(Actor a) {
        if (a instanceof CategoryButton) {
            CategoryButton button = (CategoryButton) a;
            TimedRecord record = button.getRecord();

            selectGalleryPicture(record, ItemList.GALLERY);
        }
    }

    /**
     * The widget's model and the current tab become the entry and originating list of the action.
     */
    private void runPictureAction(SideMenuButton source, ModelWidget widget, boolean copyPicture) {
        source.runForegroundAction(buildFavouriteAction(widget.getModel(), layout.getCurrentList(), copyPicture));
    }

    /**
     * Copy builds plain picture parameters with the bundled source, while edit opens the exact
     * saved record by its timestamp.
     */
    private void runGalleryAction(SideMenuButton source, CategoryCard card, boolean copyPicture) {
        TimedRecord record = card.getRecord();

        source.runForegroundAction(copyPicture ? buildFavouriteAction(record.getEntry(), ItemList.GALLERY, copyPicture)
                : buildGalleryAction(record, ItemList.GALLERY));
    }

    /**
     * Shrinks to half scale and back over 0.16 s each, so any action appended after it starts
     * about 0.32 s after the click.
     */
    private SequenceAction createBounceAction() {
        return Actions.sequence(Actions.scaleTo(0.5f, 0.5f, 0.16f, Interpolation.sine),
                Actions.scaleTo(1.0f, 1.0f, 0.16f, Interpolation.sine));
    }

    /**
     * The action is added as the third step, so it runs only once the bounce has finished.
     */
    private SequenceAction withBounce(Action action) {
        SequenceAction seq = createBounceAction();

        seq.addAction(action);

        return seq;
    }

    private SequenceAction bounceThen(Runnable r) {
        return withBounce(Actions.run(r));
    }

    /**
     * Chooses the picture source. Gallery with "ts" is used only when not copying, the paint time
     * is above 0 and the saved file exists; otherwise Internal. For example, paint time 0 with
     * copyPicture false still gives Internal, and so does any copyPicture true.
     */
    private TypedMap buildPictureParams(FolderEntry e, boolean copyPicture) {
        String catName = e.getFolder().getName();
        String picName = e.getName();
        TypedMap params = new TypedMap();

        params.put("catName", catName);
        params.put("picName", picName);
        params.put("syn", syncLock);

        long time = getGameData().getProgressStore().getPaintTime(e);
        // The paint time is part of the saved file's path, so the same number both checks
        // existence and is passed on as "ts".
        FileHandle galleryFile = PictureSource.Gallery.resolveFileHandle(catName, picName, time);

        if (!copyPicture && time > 0L && galleryFile.exists()) {
            params.put("picSrc", PictureSource.Gallery.ordinal());
            params.put("ts", time);
        } else {
            params.put("picSrc", PictureSource.Internal.ordinal());
        }

        return params;
    }

    /**
     * Starts from non-copy parameters, then forces the Gallery source and the record's own
     * timestamp. This overrides what buildPictureParams chose, so the record's copy opens even
     * when the latest paint time points to another file.
     */
    private TypedMap buildGalleryParams(TimedRecord r) {
        TypedMap params = buildPictureParams(r.getEntry(), false);

        params.put("ts", r.getTimestamp());
        params.put("picSrc", PictureSource.Gallery.ordinal());

        return params;
    }

    /**
     * Hands the saved copy to FiltersScreen by category, picture and timestamp. "scrSrc" names
     * this screen as the caller.
     */
    private void sharePicture(TimedRecord r) {
        TypedMap params = new TypedMap();

        params.put("catName", r.getEntry().getFolder().getName());
        params.put("picName", r.getEntry().getName());
        params.put("ts", r.getTimestamp());
        params.put("scrSrc", PictureSelectScreen.class.getSimpleName());

        switchScreen(new FiltersScreen(getApp(), params));
    }

    /**
     * The gallery can hold several saved copies of one picture. Toggling the favourite on one card
     * updates the favourite button on every visible card whose entry is the same object (compared
     * by reference).
     */
    private void updateFavouriteIcons(TimedRecord r, boolean favourite) {
        for (SideMenu base : layout.getCurrentItems()) {
            if (base instanceof CategoryCard) {
                CategoryCard card = (CategoryCard) base;

                if (card.getRecord().getEntry() == r.getEntry()) {
                    card.findButton(SideMenuButtonType.FAVOURITE).setChecked(favourite);
                }
            }
        }
    }

    /**
     * Rebuilds the favourites tab from scratch. It clears the widgets and the loader queue, then
     * for each non-null, non-root favourite adds an ItemButton with its side menu and queues its
     * pixmap thumbnail. If favouritesLoader still reports the file, its drawable is used at once;
     * otherwise the button starts without an icon until the loaded drawable arrives.
     */
    private void loadFavouritesList() {
        layout.clearFavourites();

        favouritesLoader.clear();

        AppModel model = getGameData();
        PictureVisibility visibility = model.getPictureVisibility();
        // One style object is built per rebuild and shared by all buttons of the list.
        ItemButton.ItemButtonStyle stl = new ItemButton.ItemButtonStyle();

        stl.background = new FrameWidget.FrameStyle(whiteDrawable, whiteDrawable, 4.0f);
        stl.overlayDrawable = new TextureRegionDrawable(atlas.paidImageMark);
        stl.badgeStyle = new Label.LabelStyle(titleFont, Color.WHITE);
        stl.tintDrawable = whiteDrawable;

        PixmapLoaderParameters params = new PixmapLoaderParameters();
        Iterator<FolderEntry> iter = model.getFavoritePictures().iterator();

        while (iter.hasNext()) {
            FolderEntry entry = iter.next();

            if (entry != null && !entry.isRoot()) {
                String picName = entry.getName();
                String catName = entry.getFolder().getName();
                String fileName = PictureThumbPixmapDescriptor.thumbSource().getPath(catName, picName);
                TextureRegionDrawable drawable = favouritesLoader.contains(fileName) ? favouritesLoader.getDrawable(fileName) : null;
                ModelWidget widget = buildPictureItem(entry);
                // The isBlocked result is passed as the button's unlocked flag, the same test the
                // tap handlers use to decide between opening and buying.
                boolean unlocked = isBlocked(entry);
                boolean visible = visibility.isVisible(entry);
                ItemButton button = new ItemButton(entry, drawable, stl, unlocked, visible);

                layout.addFavourite(button, widget);

                favouritesLoader.add(new PictureThumbPixmapDescriptor(entry, button, params));
            }
        }
    }

    /**
     * Disposes the per-category loaders first, because the pictures list is being replaced by
     * cards. Each category gets one card with up to three preview layers, and cards alternate
     * their highlight. Each layer is fed from the saved gallery thumbnail when its picture has a
     * paint time above 0 and that file exists, else from the bundled thumbnail.
     */
    private void loadCategoryList() {
        disposeThumbnailLoaders();
        layout.clearPictures();

        AppModel model = getGameData();
        CardCaption.CardCaptionStyle ctl = new CardCaption.CardCaptionStyle();

        ctl.labelStyle = new Label.LabelStyle(titleFont, Color.WHITE);
        ctl.iconDrawable = new TextureRegionDrawable(atlas.categoryWave);

        ColorCard.ColorCardStyle ccs = new ColorCard.ColorCardStyle();

        ccs.background = new FrameWidget.FrameStyle(whiteDrawable, whiteDrawable, 4.0f);

        PaintTimeStore paintStore = model.getProgressStore();
        PixmapLoaderParameters galleryParams = new PixmapLoaderParameters();
        PixmapLoaderParameters defaultThumbParams = new PixmapLoaderParameters();
        boolean alignCard = false;

        for (Category category : model.getCategories()) {
            Array<FolderEntry> entries = model.getPictures(category);
            // each category card previews at most three pictures
            int count = Math.min(3, entries.size);
            // Paint times are read once and used both for the immediate preview drawables and for
            // choosing a loader. For example, a category with one picture gets count 1, one entry
            // in times, and null for preview1 and preview2.
            long[] times = new long[count];

            for (int i = 0; i < count; i++) {
                times[i] = paintStore.getPaintTime(entries.get(i));
            }

            String catName = category.getName();
            // Each preview uses a drawable a loader already holds, or null until the loaders
            // deliver one to the layer.
            TextureRegionDrawable preview0 = count > 0 ? loadThumbnail(entries.get(0), times[0]) : null;
            TextureRegionDrawable preview1 = count > 1 ? loadThumbnail(entries.get(1), times[1]) : null;
            TextureRegionDrawable preview2 = count > 2 ? loadThumbnail(entries.get(2), times[2]) : null;
            CardCaption caption = new CardCaption(category, ctl);
            ColorCard card = new ColorCard(category, caption, preview0, preview1, preview2, ccs);

            // alignCard flips after every card: the first card gets false, the second true, the
            // third false, and so on.
            card.setHighlighted(alignCard);

            alignCard = !alignCard;

            layout.addColorCard(card);

            for (int i = 0; i < count; i++) {
                FolderEntry e = entries.get(i);
                String picName = e.getName();
                long time = times[i];
                // The file is resolved even when time is 0, but only time above 0 together with an
                // existing file selects the gallery loader.
                boolean exists = PictureSource.GalleryThumb.resolveFileHandle(catName, picName, time).exists();

                if (time > 0L && exists) {
                    TimedRecord r = new TimedRecord(e, time);

                    // card.getLayer(i) is the target slot; thumbnailLoadedListener later sets
                    // the loaded drawable on it.
                    categoryGalleryLoader.add(new GalleryThumbDescriptor(r, card.getLayer(i), galleryParams));
                } else {
                    categoryThumbLoader.add(new PictureThumbDescriptor(e, card.getLayer(i), defaultThumbParams));
                }
            }
        }
    }

    /**
     * Recreates the two per-category loaders, disposing any old ones, before queuing. Both loaders
     * start only at the end, after every descriptor is queued. Each item is fed from the saved
     * gallery thumbnail when painted and saved, else from the bundled region thumbnail.
     */
    private void loadPictureList(Category category) {
        createThumbnailLoaders();
        layout.clearPictures();

        // Remembered so the back paths can scroll the category cards to this category.
        currentCategory = category;

        String catName = category.getName();
        AppModel model = getGameData();
        PictureVisibility visibility = model.getPictureVisibility();
        PaintTimeStore paintStore = model.getProgressStore();
        ItemButton.ItemButtonStyle stl = new ItemButton.ItemButtonStyle();

        stl.background = new FrameWidget.FrameStyle(whiteDrawable, whiteDrawable, 4.0f);
        stl.overlayDrawable = new TextureRegionDrawable(atlas.paidImageMark);
        stl.badgeStyle = new Label.LabelStyle(titleFont, Color.WHITE);
        stl.tintDrawable = whiteDrawable;

        PixmapLoaderParameters params = new PixmapLoaderParameters();
        PixmapLoaderParameters defaultThumbParams = new PixmapLoaderParameters();

        for (FolderEntry e : model.getPictures(category)) {
            String picName = e.getName();
            // The immediate drawable, if any, comes from the bundled-thumbnail loader; otherwise
            // the button waits for the loaded one.
            TextureRegionDrawable drawable = loadPictureThumb(e);
            ModelWidget widget = buildPictureItemWithCopy(e);
            boolean unlocked = isBlocked(e);
            boolean visible = visibility.isVisible(e);
            ItemButton button = new ItemButton(e, drawable, stl, unlocked, visible);

            layout.addPicture(button, widget);

            long time = paintStore.getPaintTime(e);
            boolean exists = PictureSource.GalleryThumb.resolveFileHandle(catName, picName, time).exists();

            if (time > 0L && exists) {
                TimedRecord r = new TimedRecord(e, time);

                pictureGalleryLoader.add(new GalleryThumbDescriptor(r, button, params));
                // continue skips the bundled-thumbnail descriptor, so each button gets exactly one
                // descriptor.
                continue;
            }

            pictureThumbLoader.add(new PictureThumbRegionDescriptor(e, button, defaultThumbParams));
        }

        pictureThumbLoader.load();
        pictureGalleryLoader.load();
    }

    /**
     * Rebuilds the gallery tab from model.getSavedPictures(true); records with a null entry are
     * skipped. Each saved copy gets its own button, and its thumbnail path includes that record's
     * timestamp. The last CategoryButton argument is always false here, where the picture lists
     * pass visibility.
     */
    private void loadGalleryList() {
        layout.clearGallery();

        AppModel model = getGameData();
        CategoryButton.CategoryButtonStyle stl = new CategoryButton.CategoryButtonStyle();

        stl.background = new FrameWidget.FrameStyle(whiteDrawable, whiteDrawable, 4.0f);
        stl.overlayDrawable = new TextureRegionDrawable(atlas.paidImageMark);
        stl.badgeStyle = new Label.LabelStyle(titleFont, Color.WHITE);
        stl.tintDrawable = whiteDrawable;

        PixmapLoaderParameters params = new PixmapLoaderParameters();
        Iterator<TimedRecord> iter = model.getSavedPictures(true).iterator();

        while (iter.hasNext()) {
            TimedRecord record = iter.next();
            FolderEntry entry = record.getEntry();

            if (entry != null) {
                String picName = entry.getName();
                String catName = entry.getFolder().getName();
                long time = record.getTimestamp();
                String fileName = GalleryThumbDescriptor.thumbSource().buildPath(catName, picName, time);
                TextureRegionDrawable drawable = galleryLoader.contains(fileName) ? galleryLoader.getDrawable(fileName) : null;
                CategoryCard card = buildGalleryItem(record);
                boolean unlocked = isBlocked(entry);
                // Unlike the picture lists, no visibility lookup is made for gallery buttons.
                CategoryButton button = new CategoryButton(record, drawable, stl, unlocked, false);

                layout.addGallery(button, card);

                galleryLoader.add(new GalleryThumbDescriptor(record, button, params));
            }
        }
    }

    /**
     * Side menu for favourites items: edit, then favourite, all tinted with the category colour.
     * The favourite button starts checked when e.isSelected() is true.
     */
    private ModelWidget buildPictureItem(FolderEntry e) {
        Color fg = e.getFolder().getColor();
        TextureRegionDrawable menuIcon = new TextureRegionDrawable(atlas.galleryBgCircleBig);
        TextureRegionDrawable bg = new TextureRegionDrawable(atlas.galleryBgCircleSmall);
        TextureRegionDrawable expandIcon = new TextureRegionDrawable(atlas.galleryExpand);
        TextureRegionDrawable editIcon = new TextureRegionDrawable(atlas.galleryEdit);
        TextureRegionDrawable favIcon1 = new TextureRegionDrawable(atlas.galleryFavorite);
        TextureRegionDrawable favIcon2 = new TextureRegionDrawable(atlas.galleryFavoriteSelected);
        // The expand button has no type, so findButton lookups by type never return it.
        SideMenuButton expandButton = new SideMenuButton(menuIcon.tint(fg), expandIcon, 0.284f);
        ModelWidget menu = new ModelWidget(expandButton, e);
        SideMenuButton editButton = new SideMenuButton(SideMenuButtonType.EDIT, bg.tint(fg), editIcon);
        SideMenuButton favButton = new SideMenuButton(SideMenuButtonType.FAVOURITE, bg.tint(fg), favIcon1, favIcon2);

        menu.setListener(menuHitListener);
        expandButton.addListener(expandListener);
        favButton.addListener(favouriteListener);
        favButton.setChecked(e.isSelected());
        // favourites always start from a fresh copy of the picture
        editButton.addListener(copyListener);

        menu.addButton(editButton);
        menu.addButton(favButton);

        return menu;
    }

    /**
     * Side menu for one category's picture items: edit (saved copy preferred), duplicate (bundled
     * picture) and favourite, in that order.
     */
    private ModelWidget buildPictureItemWithCopy(FolderEntry e) {
        Color fg = e.getFolder().getColor();
        TextureRegionDrawable menuIcon = new TextureRegionDrawable(atlas.galleryBgCircleBig);
        TextureRegionDrawable bg = new TextureRegionDrawable(atlas.galleryBgCircleSmall);
        TextureRegionDrawable expandIcon = new TextureRegionDrawable(atlas.galleryExpand);
        TextureRegionDrawable editIcon = new TextureRegionDrawable(atlas.galleryEdit);
        TextureRegionDrawable copyIcon = new TextureRegionDrawable(atlas.galleryCopy);
        TextureRegionDrawable favIcon1 = new TextureRegionDrawable(atlas.galleryFavorite);
        TextureRegionDrawable favIcon2 = new TextureRegionDrawable(atlas.galleryFavoriteSelected);
        SideMenuButton expandButton = new SideMenuButton(menuIcon.tint(fg), expandIcon, 0.284f);
        ModelWidget menu = new ModelWidget(expandButton, e);
        SideMenuButton editButton = new SideMenuButton(SideMenuButtonType.EDIT, bg.tint(fg), editIcon);
        SideMenuButton duplicateButton = new SideMenuButton(SideMenuButtonType.COPY, bg.tint(fg), copyIcon);
        SideMenuButton favButton = new SideMenuButton(SideMenuButtonType.FAVOURITE, bg.tint(fg), favIcon1, favIcon2);

        menu.setListener(menuHitListener);
        expandButton.addListener(expandListener);
        favButton.addListener(favouriteListener);
        favButton.setChecked(e.isSelected());
        editButton.addListener(editListener);
        // Duplicate and edit differ only in the copyPicture flag they pass down, true here, false
        // for edit.
        duplicateButton.addListener(copyListener);

        menu.addButton(editButton);
        menu.addButton(duplicateButton);
        menu.addButton(favButton);

        return menu;
    }

    /**
     * Menu for a saved gallery copy. Root entries get only edit, share and delete. Other entries
     * also get duplicate and favourite, between edit and share. Listeners are attached before the
     * root check, so every button is wired whether or not it is added.
     */
    private CategoryCard buildGalleryItem(TimedRecord r) {
        FolderEntry e = r.getEntry();
        Color fg = e.getFolder().getColor();
        TextureRegionDrawable menuIcon = new TextureRegionDrawable(atlas.galleryBgCircleBig);
        TextureRegionDrawable bg = new TextureRegionDrawable(atlas.galleryBgCircleSmall);
        TextureRegionDrawable expandIcon = new TextureRegionDrawable(atlas.galleryExpand);
        TextureRegionDrawable editIcon = new TextureRegionDrawable(atlas.galleryEdit);
        TextureRegionDrawable shareIcon = new TextureRegionDrawable(atlas.galleryShare);
        TextureRegionDrawable copyIcon = new TextureRegionDrawable(atlas.galleryCopy);
        TextureRegionDrawable favIcon1 = new TextureRegionDrawable(atlas.galleryFavorite);
        TextureRegionDrawable favIcon2 = new TextureRegionDrawable(atlas.galleryFavoriteSelected);
        TextureRegionDrawable deleteIcon = new TextureRegionDrawable(atlas.galleryDelete);
        SideMenuButton expandButton = new SideMenuButton(menuIcon.tint(fg), expandIcon, 0.284f);
        CategoryCard menu = new CategoryCard(expandButton, r);
        SideMenuButton editButton = new SideMenuButton(SideMenuButtonType.EDIT, bg.tint(fg), editIcon);
        SideMenuButton shareButton = new SideMenuButton(SideMenuButtonType.SHARE, bg.tint(fg), shareIcon);
        SideMenuButton duplicateButton = new SideMenuButton(SideMenuButtonType.COPY, bg.tint(fg), copyIcon);
        SideMenuButton favButton = new SideMenuButton(SideMenuButtonType.FAVOURITE, bg.tint(fg), favIcon1, favIcon2);
        SideMenuButton deleteButton = new SideMenuButton(SideMenuButtonType.DELETE, bg.tint(fg), deleteIcon);

        menu.setListener(menuHitListener);
        expandButton.addListener(expandListener);
        favButton.addListener(favouriteListener);
        favButton.setChecked(e.isSelected());
        editButton.addListener(editListener);
        shareButton.addListener(shareListener);
        duplicateButton.addListener(copyListener);
        deleteButton.addListener(deleteListener);

        menu.addButton(editButton);

        if (!e.isRoot()) {
            menu.addButton(duplicateButton);
            menu.addButton(favButton);
        }

        menu.addButton(shareButton);
        menu.addButton(deleteButton);

        return menu;
    }

    /**
     * Returns a drawable the category loaders already hold for a card preview. The saved gallery
     * thumbnail for time is tried first, then the bundled thumbnail, else null, and the layer
     * waits for the loaders.
     */
    private TextureRegionDrawable loadThumbnail(FolderEntry entry, long time) {
        String catName = entry.getFolder().getName();
        String picName = entry.getName();
        String galleryName = GalleryThumbDescriptor.thumbSource().buildPath(catName, picName, time);
        String fileName = PictureThumbDescriptor.thumbSource().getPath(catName, picName);

        return categoryGalleryLoader.contains(galleryName) ? categoryGalleryLoader.getDrawable(galleryName)
                : categoryThumbLoader.contains(fileName) ? categoryThumbLoader.getDrawable(fileName) : null;
    }

    /**
     * Looks only in the current pictureThumbLoader, so it must be called after
     * createThumbnailLoaders has set that field.
     */
    private TextureRegionDrawable loadPictureThumb(FolderEntry entry) {
        String catName = entry.getFolder().getName();
        String picName = entry.getName();
        String fileName = PictureThumbRegionDescriptor.thumbSource().getPath(catName, picName);

        return pictureThumbLoader.contains(fileName) ? pictureThumbLoader.getDrawable(fileName) : null;
    }

    /**
     * Always leaves two new loaders. Any previous pair is disposed first, so descriptors from an
     * earlier category aren't carried over.
     */
    private void createThumbnailLoaders() {
        if (pictureThumbLoader != null || pictureGalleryLoader != null) {
            disposeThumbnailLoaders();
        }

        pictureThumbLoader = new AtlasLoader(new InternalFileHandleResolver(), thumbnailLoadedListener, syncLock);
        pictureGalleryLoader = new AtlasLoader(new LocalFileHandleResolver(), thumbnailLoadedListener, syncLock);
    }

    /**
     * Each field is set to null after disposal, so repeated calls dispose nothing twice and
     * update() skips the missing loaders.
     */
    private void disposeThumbnailLoaders() {
        if (pictureThumbLoader != null) {
            pictureThumbLoader.dispose();

            pictureThumbLoader = null;
        }

        if (pictureGalleryLoader != null) {
            pictureGalleryLoader.dispose();

            pictureGalleryLoader = null;
        }
    }

    /**
     * Only asks for confirmation; the deletion itself happens in the delete dialog's onYes.
     */
    private void deletePicture(TimedRecord record) {
        dialogs.showDeleteDialog(record);
    }

    /**
     * Prefixes the event with the current tab's screen id. name is sent as the event action and
     * the action argument as its label.
     */
    private void trackEvent(String name, String action) {
        String screenId;

        switch (layout.getCurrentList()) {
            case FAVOURITES:
                screenId = "menu-favourites";
                break;
            case PICTURES:
                screenId = "menu-coloring";
                break;
            case GALLERY:
                screenId = "menu-gallery";
                break;
            default:
                screenId = "unknown";
                break;
        }

        getScreenConfig().trackEventWithLabel(screenId, name, action);
    }

    /**
     * Open dialogs get the back key first. On the pictures tab, the starting phase (PICTURE in
     * single-category mode, else CATEGORY) asks to exit, and a category's pictures go back to the
     * cards scrolled to that category. Any other phase is ignored. On other tabs, back switches to
     * the pictures tab. It always returns true, so the key is consumed.
     */
    @Override
    protected boolean onBackPressed() {
        if (!dialogs.back()) {
            if (layout.getCurrentList() == ItemList.PICTURES) {
                boolean singleCategoryMode = getScreenConfig().getScreenManager().getSingleCategory().length() > 1;
                SelectPhase picturesPhase = singleCategoryMode ? SelectPhase.PICTURE : SelectPhase.CATEGORY;
                // INVALID is never assigned to selectPhase in this class, so in single-category
                // mode the "back to categories" branch never matches.
                SelectPhase categoryPhase = singleCategoryMode ? SelectPhase.INVALID : SelectPhase.PICTURE;

                if (selectPhase == picturesPhase) {
                    dialogs.showExitDialog();
                } else if (selectPhase == categoryPhase) {
                    showCategories();

                    layout.scrollToCategory(currentCategory);
                } else {
                    Gdx.app.debug(TAG, "ignoring back key while in none phase");
                }
            } else {
                selectColoring(coloringButton);
            }
        }

        return true;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // Invalidating makes the layout recompute its sizes for the new viewport.
        layout.invalidate();
    }

    @Override
    public void pause() {
        super.pause();
    }

    /**
     * Every loader is polled each frame. The per-category pair is skipped while it is null,
     * between category lists.
     */
    @Override
    public void update(float delta) {
        super.update(delta);

        categoryThumbLoader.update();
        categoryGalleryLoader.update();

        if (pictureThumbLoader != null) {
            pictureThumbLoader.update();
        }

        if (pictureGalleryLoader != null) {
            pictureGalleryLoader.update();
        }

        galleryLoader.update();
        favouritesLoader.update();
    }

    @Override
    public void show() {
        super.show();

        getScreenConfig().trackScreen("PictureSelectScreen");
    }

    /**
     * Releases what this screen created: the background texture, the UI atlas wrapper and every
     * loader, including the per-category pair if present.
     */
    @Override
    public void dispose() {
        super.dispose();

        background.dispose();
        atlas.dispose();

        categoryThumbLoader.dispose();
        categoryGalleryLoader.dispose();

        disposeThumbnailLoaders();

        galleryLoader.dispose();
        favouritesLoader.dispose();
    }

    /**
     * Opens settings through show and logs the dialog.
     */
    private class SettingsButtonAction implements Runnable {
        @Override
        public void run() {
            Gdx.app.debug(TAG, "settings button clicked");

            dialogs.showSettings();

            getScreenConfig().trackEvent("settings", "dialog show");
        }
    }

    /**
     * Acts only when no single category is configured (an empty name), on the pictures tab and in
     * PICTURE: it then returns to the category cards scrolled to the last category. The back event
     * is logged in every case.
     */
    private class BackButtonAction implements Runnable {
        @Override
        public void run() {
            boolean inPictures = layout.getCurrentList() == ItemList.PICTURES;
            boolean inPictureSelection = selectPhase == SelectPhase.PICTURE;
            boolean noSingleCategory = getScreenConfig().getScreenManager().getSingleCategory().length() < 1;

            if (noSingleCategory && inPictures && inPictureSelection) {
                showCategories();

                layout.scrollToCategory(currentCategory);
            }

            trackEvent("back", "");
        }
    }

    /**
     * Captures the clicked card's record so the delete dialog gets it after the bounce.
     */
    private class DeletePictureTask implements Runnable {
        private final TimedRecord record;

        DeletePictureTask(TimedRecord record) {
            this.record = record;
        }

        @Override
        public void run() {
            deletePicture(record);
        }
    }

    /**
     * Captures the clicked card's record so sharing after the bounce uses that saved copy.
     */
    private class SharePictureTask implements Runnable {
        private final TimedRecord record;

        SharePictureTask(TimedRecord record) {
            this.record = record;
        }

        @Override
        public void run() {
            sharePicture(record);
        }
    }

    /**
     * Deferred purchase-path tap used by the side menus. galleryMode chooses the tap method; in
     * each mode only the matching field (entry or record) is set and the other is null.
     */
    private class OpenPictureTask implements Runnable {
        private final FolderEntry entry;
        private final TimedRecord record;
        private final ItemList list;
        private final boolean fromCopy;
        private final boolean galleryMode;

        public OpenPictureTask(FolderEntry entry, ItemList list, boolean fromCopy) {
            this.entry = entry;
            this.record = null;
            this.list = list;
            this.fromCopy = fromCopy;
            this.galleryMode = false;
        }

        public OpenPictureTask(TimedRecord record, ItemList list) {
            this.entry = null;
            this.record = record;
            this.list = list;
            this.fromCopy = false;
            this.galleryMode = true;
        }

        @Override
        public void run() {
            if (galleryMode) {
                tapGalleryPicture(record, list);
            } else {
                tapFavouritePicture(entry, list, fromCopy);
            }
        }
    }

    /**
     * Handles only buttons whose parent is a CategoryCard, that is gallery items, and shows the
     * confirm dialog after the bounce. Any other parent does nothing and logs nothing.
     */
    private class DeleteClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(TAG, "delete picture button clicked");

            Actor a = event.getListenerActor();
            Group g = a.getParent();

            if (a instanceof SideMenuButton && g instanceof CategoryCard) {
                SideMenuButton button = (SideMenuButton) a;
                TimedRecord r = ((CategoryCard) g).getRecord();

                button.runForegroundAction(bounceThen(new DeletePictureTask(r)));
            }
        }
    }

    /**
     * Serves both menu kinds: ModelWidget parents (favourites and category pictures) and
     * CategoryCard parents (gallery). Both use copyPicture true, so the bundled picture opens. Any
     * other parent returns before the event is logged.
     */
    private class CopyClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(TAG, "copy picture button clicked");

            Actor a = event.getListenerActor();
            Group g = a.getParent();
            String pictureId;

            if (a instanceof SideMenuButton && g instanceof ModelWidget) {
                SideMenuButton button = (SideMenuButton) a;
                ModelWidget widget = (ModelWidget) g;

                runPictureAction(button, widget, true);

                pictureId = widget.getModel().buildPath().toString();
            } else {
                if (!(a instanceof SideMenuButton) || !(g instanceof CategoryCard)) {
                    return;
                }

                SideMenuButton button = (SideMenuButton) a;
                CategoryCard card = (CategoryCard) g;

                runGalleryAction(button, card, true);

                pictureId = card.getRecord().getEntry().buildPath().toString();
            }

            // The picture path is logged at click time, before the bounce ends and the picture
            // opens.
            trackEvent("duplicate", pictureId);
        }
    }

    /**
     * Bounces, then opens FiltersScreen for the card's saved copy; the share event is logged right
     * away.
     */
    private class ShareClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(TAG, "share picture button clicked");

            Actor a = event.getListenerActor();
            Group g = a.getParent();

            if (a instanceof SideMenuButton && g instanceof CategoryCard) {
                SideMenuButton button = (SideMenuButton) a;
                TimedRecord r = ((CategoryCard) g).getRecord();

                button.runForegroundAction(bounceThen(new SharePictureTask(r)));

                String pictureId = r.getEntry().buildPath().toString();

                trackEvent("share", pictureId);
            }
        }
    }

    /**
     * Same dispatch as CopyClickListener, but with copyPicture false: a ModelWidget item opens its
     * saved copy when one exists, and a gallery card opens its own record.
     */
    private class EditClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(TAG, "edit picture button clicked");

            Actor a = event.getListenerActor();
            Group g = a.getParent();
            String pictureId;

            if (a instanceof SideMenuButton && g instanceof ModelWidget) {
                SideMenuButton button = (SideMenuButton) a;
                ModelWidget widget = (ModelWidget) g;

                runPictureAction(button, widget, false);

                pictureId = widget.getModel().buildPath().toString();
            } else {
                if (!(a instanceof SideMenuButton) || !(g instanceof CategoryCard)) {
                    return;
                }

                SideMenuButton button = (SideMenuButton) a;
                CategoryCard card = (CategoryCard) g;

                runGalleryAction(button, card, false);

                pictureId = card.getRecord().getEntry().buildPath().toString();
            }

            trackEvent("edit", pictureId);
        }
    }

    /**
     * Toggles the entry's favourite state in the model, reads the new state back from
     * entry.isSelected(), and rebuilds the favourites tab so it matches. For gallery cards it also
     * syncs every other card of the same picture.
     */
    private class FavouriteClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(TAG, "fav picture button clicked");

            Actor a = event.getListenerActor();
            Group g = event.getListenerActor().getParent();
            boolean isFavourite;
            String pictureId;

            if (a instanceof SideMenuButton && g instanceof ModelWidget) {
                SideMenuButton button = (SideMenuButton) a;
                FolderEntry entry = ((ModelWidget) g).getModel();

                getGameData().toggleFavorite(entry);

                isFavourite = entry.isSelected();

                button.setChecked(isFavourite);

                // The favourites list is rebuilt even though another tab is showing, so it is
                // already current when that tab is opened.
                loadFavouritesList();

                button.runForegroundAction(createBounceAction());

                pictureId = entry.buildPath().toString();
            } else {
                if (!(a instanceof SideMenuButton) || !(g instanceof CategoryCard)) {
                    return;
                }

                SideMenuButton button = (SideMenuButton) a;
                TimedRecord timedRecord = ((CategoryCard) g).getRecord();
                FolderEntry entry = timedRecord.getEntry();

                getGameData().toggleFavorite(entry);

                isFavourite = entry.isSelected();

                button.setChecked(isFavourite);

                loadFavouritesList();

                updateFavouriteIcons(timedRecord, isFavourite);

                button.runForegroundAction(createBounceAction());

                pictureId = timedRecord.getEntry().buildPath().toString();
            }

            String action = isFavourite ? "favourite" : "unfavourite";

            trackEvent(action, pictureId);
        }
    }

    /**
     * Plays the bounce on the expand button; this listener does nothing else.
     */
    private class ExpandClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(TAG, "expand menu button clicked");

            Actor a = event.getListenerActor();

            if (a instanceof SideMenuButton) {
                ((SideMenuButton) a).runForegroundAction(createBounceAction());
            }
        }
    }

    /**
     * x and y are in the layout's local coordinates, which is what Group.hit expects. The hit
     * actor may be null or of any type, and the handler for each tab filters it with instanceof.
     */
    private class ListClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Actor a = event.getListenerActor().hit(x, y, true);

            switch (layout.getCurrentList()) {
                case FAVOURITES:
                    onFavouriteActorHit(a);
                    break;
                case PICTURES:
                    onPictureActorHit(a);
                    break;
                case GALLERY:
                    onGalleryActorHit(a);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The tab methods tell a first tap from a repeated tap, so these listeners only forward the
     * toolbar button.
     */
    private class GalleryTabListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(TAG, "gallery button clicked");

            selectGallery(galleryButton);
        }
    }

    private class ColoringTabListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(TAG, "categories button clicked");

            selectColoring(coloringButton);
        }
    }

    private class FavouritesTabListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(TAG, "favourites button clicked");

            selectFavourites(favouritesButton);
        }
    }

    /**
     * If sign-in was recorded before, it tries to share the app's share image with fixed hashtags,
     * and a successful share skips the web page. Otherwise it asks to sign in, stores success in
     * settings, and opens the fixed web page only when sign-in fails. For example, a first tap
     * that signs in opens no page, and a later tap whose share fails does open it.
     */
    private class PlusOneListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(TAG, "plusone button clicked");

            Platform ctx = getScreenConfig();
            GamePrefs settings = getSettings();
            boolean openFacebook = true;

            if (settings.isGplus()) {
                String imagePath = ctx.getShareImagePath();

                if (ctx.shareGplus(imagePath, "#holi #holicoloringbook #holicoloring #myown #art")) {
                    openFacebook = false;
                }
            } else {
                boolean plusOned = ctx.signInGplus();

                if (plusOned) {
                    settings.setGplus(true);
                }

                openFacebook = !plusOned;
            }

            if (openFacebook) {
                ctx.openUrl("https://www.facebook.com/example.studio");
            }
        }
    }

    /**
     * Receives the settings dialog callbacks; each stores or forwards the choice and logs
     * analytics.
     */
    private class SettingsHandler implements SettingsScreen.SettingsListener {
        @Override
        public void onMusicToggled(boolean value) {
            Gdx.app.debug(TAG, "music is enabled:" + value);

            getSettings().setMusicEnabled(value);

            getScreenConfig().trackEventWithLabel("settings", "music", value ? "on" : "off");
        }

        @Override
        public void onLegal() {
            Gdx.app.debug(TAG, "showing legal dialog");

            dialogs.showLegal();

            getScreenConfig().trackEvent("settings", "legal");
        }

        @Override
        public void onAbout() {
            Gdx.app.debug(TAG, "showing about dialog");

            dialogs.showAbout();

            getScreenConfig().trackEvent("settings", "about");
        }

        @Override
        public void onRestore() {
            Gdx.app.debug(TAG, "restoring purchases");

            // Starts a store restore through the profile; nothing else changes here.
            getProfile().restore();
        }

        @Override
        public void onBack(SettingsScreen window) {
            Gdx.app.debug(TAG, "PreferencesDialog is closing");

            // Closes the top dialog, which is the settings dialog when this callback fires.
            dialogs.pop();
        }
    }

    /**
     * About and legal are pushed on top of the current dialog, and only when not already showing,
     * so repeated taps don't stack them. Exit, delete, settings and purchase go through show.
     */
    private class ScreenDialogs extends DialogManager {
        public ScreenDialogs(Stage stage) {
            super(stage);
        }

        public void showExitDialog() {
            show(exitDialogFactory);
        }

        public void showDeleteDialog(TimedRecord record) {
            show(deleteDialogFactory.forRecord(record));
        }

        public void showSettings() {
            show(settingsDialogFactory);
        }

        public void showAbout() {
            if (!isShowing(AboutDialog.class)) {
                push(aboutDialogFactory);
            }
        }

        public void showLegal() {
            if (!isShowing(LegalScreen.class)) {
                push(legalDialogFactory);
            }
        }

        /**
         * The dialog-show event is logged before the dialog is created, and forPicture sets the
         * factory's picture just before show.
         */
        public void showPurchaseDialog(FolderEntry e, TypedMap params) {
            Category cat = e.getFolder();

            PictureSelectScreen.this.getScreenConfig().trackEventWithLabel("In-app", "dialog show", cat.getName());

            show(purchaseDialogFactory.forPicture(e));
        }
    }

    /**
     * A single instance: forPicture must run before every show so create() sees the current
     * picture and category. create builds the style, prices and flags, then picks the menu variant
     * from configuration. It hides the banner while the menu is open and sets it back on dismiss
     * from shouldShowPromo().
     */
    private class PurchaseDialogFactory implements DialogManager.DialogFactory {
        private FolderEntry picture;
        private Category category;

        @Override
        public Popup create(DialogManager manager) {
            PurchaseHandler purchaseHandler = getProfile();
            GameAssets assets = getGameAssets();
            PurchaseMenu.PurchaseMenuStyle style = new PurchaseMenu.PurchaseMenuStyle();

            style.background = new TextureRegionDrawable(new TextureRegion(background));
            style.divider = new TextureRegionDrawable(atlas.appLogo);
            style.icon = new TextureRegionDrawable(atlas.close);
            style.titleFont = assets.getDialogTitleFont();
            style.bodyFont = assets.getDialogFont();
            style.accentFont = labelFont;
            style.buttonBackground = whiteDrawable.tint(Palette.defaultColor);
            style.dimBackground = whiteDrawable.tint(Palette.selectedColor);
            style.paneBackground = whiteDrawable.tint(Palette.selectedColor);
            style.paneBackground.setMinWidth(4.0f);

            PurchaseMenu.PurchaseMenuConfig config = new PurchaseMenu.PurchaseMenuConfig();

            config.product = category;
            // Local prices for the category and the two subscription products are read from the
            // purchase handler when the menu is created.
            config.categoryPrice = purchaseHandler.getLocalPrice(category.getProductId());
            config.monthlyPrice = purchaseHandler.getLocalPrice("1month.adults.coloring.book");
            config.yearlyPrice = purchaseHandler.getLocalPrice("12months.adults.coloring.book");

            AppConfig prefs = getScreenConfig().getScreenManager();

            config.showSubscription = prefs.isSubscriptionsEnabled();

            // The restore and details options are shown only on iOS.
            boolean ios = Gdx.app.getType() == Application.ApplicationType.iOS;

            config.showRestore = ios;
            config.showDetails = ios;
            config.showAdOption = prefs.isVideoAdEnabled();
            config.showTrialPrice = prefs.isTrialEnabled();
            // If the rewarded ad isn't ready, loading starts now so it may be ready later.
            // adAvailable keeps the state from the moment of creation.
            config.adAvailable = videoAd.isReady();

            if (!config.adAvailable) {
                videoAd.load();
            }

            Metrics metrics = getScreenConfig().getMetrics();
            PurchaseMenu menu = PurchaseMenu.create(prefs.getVariant(), manager, style, metrics, config, new PurchaseMenu.PurchaseMenuListener() {
                @Override
                public void onFreeTrial(PurchaseMenu p) {
                    purchase("1month.trial.adults.coloring.book", "click", "subscription trial");
                }

                @Override
                public void onMonthlyPurchase(PurchaseMenu p) {
                    purchase("1month.adults.coloring.book", "click", "subscription 1 month");
                }

                @Override
                public void onYearlyPurchase(PurchaseMenu p) {
                    purchase("12months.adults.coloring.book", "click", "subscription 12 months");
                }

                @Override
                public void onCategoryPurchase(PurchaseMenu p) {
                    purchase(category.getProductId(), "click", category.getName());
                }

                @Override
                public void onWatchAd(PurchaseMenu p) {
                    getScreenConfig().trackEventWithLabel("In-app", "click", "video-ad");

                    // The runnable given to the ad calls openCurrentPicture, so it opens whatever
                    // handlePictureTap last stored.
                    videoAd.show(new Runnable() {
                        @Override
                        public void run() {
                            openCurrentPicture();
                        }
                    });
                }

                @Override
                public void onRestorePurchases(PurchaseMenu p) {
                    // The restore callback holds weak references to the screen and the menu,
                    // together with the picture that opened this dialog.
                    getProfile().refresh(true, new RestoreCallback(PictureSelectScreen.this, p, picture));
                }

                @Override
                public void onLinkOpened(String url) {
                    getScreenConfig().openUrl(url);
                }

                @Override
                public void onCloseButton(PurchaseMenu p) {
                    p.close();
                }

                @Override
                public void onDismiss(PurchaseMenu p) {
                    getScreenConfig().trackEventWithLabel("In-app", "dialog hide", category.getName());

                    // The banner is shown again unless shouldShowPromo() returns true.
                    boolean premium = shouldShowPromo();

                    getScreenConfig().setBannerVisible(!premium);
                }
            });

            // Hidden here so the banner stays off while the purchase menu is open; onDismiss sets
            // it again.
            getScreenConfig().setBannerVisible(false);

            return menu;
        }

        public PurchaseDialogFactory forPicture(FolderEntry entry) {
            this.picture = entry;
            this.category = entry.getFolder();

            return this;
        }
    }

    /**
     * Links tapped in the legal screen open through the platform's openUrl.
     */
    private class LegalDialogFactory implements DialogManager.DialogFactory {
        @Override
        public Popup create(DialogManager manager) {
            GameAssets assets = getGameAssets();
            LegalScreen.LegalStyle style = new LegalScreen.LegalStyle();

            style.frameBackground = whiteDrawable;
            style.frameForeground = whiteDrawable.tint(Palette.defaultColor);
            style.image = new TextureRegionDrawable(atlas.close);
            style.headingFont = assets.getDialogFont();
            style.bodyFont = labelFont;

            return new LegalScreen(manager, style, new LegalScreen.LegalListener() {
                @Override
                public void onLinkOpened(String url) {
                    getScreenConfig().openUrl(url);
                }
            });
        }
    }

    private class AboutDialogFactory implements DialogManager.DialogFactory {
        @Override
        public Popup create(DialogManager manager) {
            GameAssets assets = getGameAssets();
            AboutDialog.AboutStyle style = new AboutDialog.AboutStyle();

            style.frameBackground = whiteDrawable;
            style.frameForeground = whiteDrawable.tint(Palette.defaultColor);
            style.image = new TextureRegionDrawable(atlas.close);
            style.titleFont = assets.getDialogFont();
            style.textFont = labelFont;
            // The version string is upper-cased before display.
            style.version = getScreenConfig().getVersion().toUpperCase();

            AppConfig prefs = getScreenConfig().getScreenManager();

            return new AboutDialog(manager, style, prefs.getVariant());
        }
    }

    private class SettingsDialogFactory implements DialogManager.DialogFactory {
        @Override
        public Popup create(DialogManager manager) {
            GameAssets assets = getGameAssets();
            SettingsScreen.SettingsStyle style = new SettingsScreen.SettingsStyle();

            style.background = new TextureRegionDrawable(new TextureRegion(background));
            style.divider = new TextureRegionDrawable(atlas.appLogo);
            style.titleFont = assets.getDialogFont();
            style.bodyFont = assets.getDialogTitleFont();
            style.icon = new TextureRegionDrawable(atlas.buttonBack);
            style.checkboxOn = new TextureRegionDrawable(atlas.switchOn);
            style.checkboxOff = new TextureRegionDrawable(atlas.switchOff);

            SettingsScreen.SettingsConfig config = new SettingsScreen.SettingsConfig();

            config.settings = getSettings();
            // Whether the legal entry shows is taken from isRestoreEnabled.
            config.showLegal = getScreenConfig().getScreenManager().isRestoreEnabled();

            Metrics metrics = getScreenConfig().getMetrics();

            return new SettingsScreen(manager, config, style, metrics, settingsListener);
        }
    }

    /**
     * forRecord stores the record before show. onYes deletes that saved copy, marks
     * pictureDeleted, rebuilds the gallery list, updates the latest save for the entry, then
     * closes the dialog and logs.
     */
    private class DeleteDialogFactory implements DialogManager.DialogFactory {
        private TimedRecord record;

        @Override
        public Popup create(DialogManager manager) {
            GameAssets assets = getGameAssets();
            ConfirmDialog.ConfirmStyle style = new ConfirmDialog.ConfirmStyle();

            style.background = new TextureRegionDrawable(new TextureRegion(background));
            style.divider = new TextureRegionDrawable(atlas.appLogo);
            style.titleFont = assets.getDialogFont();
            style.buttonFont = assets.getDialogTitleFont();

            ConfirmDialog.ConfirmListener listener = new ConfirmDialog.ConfirmListener() {
                @Override
                public void onYes(ConfirmDialog dialog) {
                    AppModel model = getGameData();

                    model.deleteSaved(record);

                    pictureDeleted = true;

                    // The gallery is rebuilt from the model after deleteSaved, so the removed
                    // copy's button disappears.
                    loadGalleryList();

                    model.updateLatestSave(record.getEntry());

                    dialog.close();

                    trackEvent("delete", record.getEntry().buildPath().toString());
                }

                @Override
                public void onNo(ConfirmDialog dialog) {
                    dialog.close();
                }
            };
            Metrics metrics = getScreenConfig().getMetrics();

            return new ConfirmDialog(manager, style, metrics, listener);
        }

        public DeleteDialogFactory forRecord(TimedRecord r) {
            record = r;

            return this;
        }
    }

    /**
     * Yes exits the application, no closes the dialog, and rate opens the rating flow and logs it
     * while the dialog stays open.
     */
    private class ExitDialogFactory implements DialogManager.DialogFactory {
        @Override
        public Popup create(DialogManager manager) {
            QuitDialog.QuitStyle style = new QuitDialog.QuitStyle();

            style.background = new TextureRegionDrawable(new TextureRegion(background));
            style.divider = new TextureRegionDrawable(atlas.appLogo);

            GameAssets assets = getGameAssets();

            style.titleFont = assets.getDialogFont();
            style.buttonFont = assets.getDialogTitleFont();
            style.ratingFont = labelFont;

            QuitDialog.QuitListener listener = new QuitDialog.QuitListener() {
                @Override
                public void onYes(QuitDialog window) {
                    Gdx.app.exit();
                }

                @Override
                public void onNo(QuitDialog window) {
                    window.close();
                }

                @Override
                public void onRate(QuitDialog window) {
                    getScreenConfig().rateApp();
                    getScreenConfig().trackEventWithLabel("exit_popup", "click", "rate_app");
                }
            };
            Metrics metrics = getScreenConfig().getMetrics();

            return new QuitDialog(manager, style, metrics, listener);
        }
    }

    /**
     * Weak references keep a pending store refresh from holding the screen and menu in memory; the
     * entry is held strongly.
     */
    private static class RestoreCallback implements PurchaseHandler.PurchaseCallback {
        private final WeakReference<PictureSelectScreen> screen;
        private final WeakReference<PurchaseMenu> menu;
        private final FolderEntry entry;

        public RestoreCallback(PictureSelectScreen screen, PurchaseMenu menu, FolderEntry entry) {
            this.screen = new WeakReference<>(screen);
            this.menu = new WeakReference<>(menu);
            this.entry = entry;
        }
    }

    /**
     * Inherits no-op handling for every other purchase event and reacts only to a completed
     * purchase. It opens pendingSelection if the screen has not been collected.
     */
    private static class TransactionCallback extends BasePurchaseManager.NoOpPurchaseListener {
        private final WeakReference<PictureSelectScreen> screen;

        public TransactionCallback(PictureSelectScreen screen) {
            this.screen = new WeakReference<>(screen);
        }

        @Override
        public void onPurchased(Transaction transaction) {
            PictureSelectScreen screen = this.screen.get();

            if (screen != null) {
                screen.openCurrentPicture();
            }
        }
    }

    /**
     * INVALID serves only as a phase that never matches in onBackPressed; NONE is the value before
     * the pictures tab is first shown.
     */
    protected enum SelectPhase {
        NONE, CATEGORY, PICTURE, INVALID
    }
}
