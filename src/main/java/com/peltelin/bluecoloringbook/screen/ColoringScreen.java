/*
 * Runs the screen where one picture is colored: the constructor reads the screen parameters,
 * starts loading the picture in the background, and builds the palettes, toolbars and music
 * controls while input stays disabled. Each frame, update polls the loader. When loading succeeds,
 * setupCanvas wraps the loaded PageCache in history, navigation and color-picker tools, registers
 * the input processors and only then enables input. Work is saved in two ways: synchronously in
 * pause, and through a queued PixmapSaver when going back or sharing, whose callback then switches
 * screen. The timestamp field is set on the first save, names every gallery file and is handed on
 * to the filters screen.
 */
package com.peltelin.bluecoloringbook.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Scaling;
import com.peltelin.bluecoloringbook.AppModel;
import com.peltelin.bluecoloringbook.Disposables;
import com.peltelin.bluecoloringbook.GameAssets;
import com.peltelin.bluecoloringbook.ItemMap;
import com.peltelin.bluecoloringbook.ItemSelector;
import com.peltelin.bluecoloringbook.Metrics;
import com.peltelin.bluecoloringbook.Palette;
import com.peltelin.bluecoloringbook.PaletteLoader;
import com.peltelin.bluecoloringbook.PaletteMap;
import com.peltelin.bluecoloringbook.PictureFiles;
import com.peltelin.bluecoloringbook.PictureSource;
import com.peltelin.bluecoloringbook.PlaylistPlayer;
import com.peltelin.bluecoloringbook.ColorSet;
import com.peltelin.bluecoloringbook.RollingPalette;
import com.peltelin.bluecoloringbook.GamePrefs;
import com.peltelin.bluecoloringbook.atlas.MainUiAtlas;
import com.peltelin.bluecoloringbook.actions.ViewActions;
import com.peltelin.bluecoloringbook.records.FileRecord;
import com.peltelin.bluecoloringbook.records.FolderEntry;
import com.peltelin.bluecoloringbook.screen.layout.PaletteSlideLayout;
import com.peltelin.bluecoloringbook.screen.layout.PictureSelectScreenLayout;
import com.peltelin.bluecoloringbook.widget.ColorPalette;
import com.peltelin.bluecoloringbook.widget.ColoringCanvas;
import com.peltelin.bluecoloringbook.widget.ImageItem;
import com.peltelin.bluecoloringbook.widget.PaletteContainer;
import com.peltelin.bluecoloringbook.widget.RadioTable;
import com.peltelin.bluecoloringbook.widget.SelectableItem;
import com.peltelin.bluecoloringbook.widget.ToggleSwitch;
import com.peltelin.bluecoloringbook.widget.UnderlinedImageItem;
import com.peltelin.gdx.input.CanvasTouchListener;
import com.peltelin.gdx.input.GestureForwarder;
import com.peltelin.gdx.skelapp.BaseGame;
import com.peltelin.gdx.skelapp.Logger;
import com.peltelin.gdx.skelapp.Platform;
import com.peltelin.gdx.skelapp.TypedMap;
import com.peltelin.gdx.support.PageCache;
import com.peltelin.gdx.support.PageLoader;
import com.peltelin.gdx.support.PixmapFileWriter;
import com.peltelin.gdx.support.PixmapSaver;
import com.peltelin.gdx.tool.ColorPicker;
import com.peltelin.gdx.tool.CompositeTool;
import com.peltelin.gdx.tool.HistoryTool;
import com.peltelin.gdx.tool.NavigationTool;
import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * The final fields are all set in the constructor. The tool fields stay null until the picture has
 * loaded and setupCanvas has run, so any code that touches them has to wait until input is
 * enabled.
 */
public class ColoringScreen extends BaseScreen {

    private static final String LOG_TAG = ColoringScreen.class.getSimpleName();

    /**
     * Holds one lazily created PixmapSaver that every asynchronous save shares; it is released in
     * dispose.
     */
    private final SaveTaskHolder saveHolder;

    // configuration
    private final MainUiAtlas assets;
    private final PlaylistPlayer musicPlayer;
    /**
     * First color of the "standard" palette; it is used both as the initially selected swatch and
     * as the PageCache starting color in setupCanvas.
     */
    private final Color defaultColor;

    /**
     * Cycles through the loaded palettes inside paletteSelector; the prev and next arrow listeners
     * drive it.
     */
    private final ItemSelector paletteSwitcher;
    /**
     * A ColoringCanvas of recently used colors, not a plain palette. It is seeded with four
     * standard colors, and selectOrPaint is called on it whenever a color is chosen elsewhere.
     */
    private final ColoringCanvas palette;
    private final PaletteContainer paletteSelector;
    private final Image prevPaletteImage;
    private final Image nextPaletteImage;
    private final ToggleSwitch paletteToggle;
    private final PaletteSlideLayout layout;
    /**
     * Created in the constructor but attached to the ColorPicker only in setupCanvas, because the
     * picker does not exist before the page has loaded.
     */
    private final ColorPicker.ColorListener colorChangeCallback;
    /**
     * Kept so that PaletteColorListener can visually re-select the fill tool when it switches away
     * from the color picker.
     */
    private final SelectableItem fillButton;
    private final ImageItem musicButton;
    private final String categoryName;
    private final String pictureName;
    /**
     * Ordinal of a PictureSource. It decides how loadPicture configures the loader and is
     * forwarded to the filters screen.
     */
    private final Integer pictureSource;
    /**
     * Ordinal of a PictureSelectScreenLayout.ItemList, PICTURES when absent. It goes back to the
     * select screen under "list" and to the filters screen under "selList".
     */
    private final int selectionList;

    // tools
    private PageCache canvas;
    private HistoryTool undoHistory;
    private NavigationTool navigationTool;
    private ColorPicker colorPicker;
    private CompositeTool fillTool;
    private CompositeTool colorPickerTool;
    /**
     * Non-null only while a load is pending. update nulls it after consuming the result, so
     * setupCanvas or the error path runs exactly once.
     */
    private PageLoader pictureLoader;

    // picture save timestamp (0 until the picture is saved for the first time)
    private long timestamp;
    // if originally loaded from gallery folder
    private boolean fromGallery;

    /**
     * Widgets are built after loadPicture starts, but the loader result is only read in update,
     * which runs after construction. Because of this, the layout exists by the time setupCanvas
     * calls layout.setCanvas.
     */
    public ColoringScreen(final BaseGame game, TypedMap params) {
        super(game);
        Stage stage = getStage();
        // Palette cells are sized from 70% of the stage width; for example, a stage 1000 wide
        // gives 700, which WidgetFactory passes to resizeToFit.
        float cellSize = stage.getWidth() * 0.70f;

        // Input stays off until setupCanvas enables it, so no tool or toolbar listener can reach
        // the still-null canvas and tools.
        disableInput();

        // get parameters
        selectionList = params.getInteger("selList", PictureSelectScreenLayout.ItemList.PICTURES.ordinal());
        categoryName = params.getString("catName");
        pictureName = params.getString("picName");
        pictureSource = params.getInteger("picSrc");
        // A value of 0 means the picture has never been saved. A reopened gallery picture carries
        // its old timestamp, so new saves overwrite the same files.
        timestamp = params.getLong("ts", 0L);
        // Opaque value that is only passed through to pictureLoader.start.
        Object syncData = params.getObject("syn");
        Gdx.app.debug(LOG_TAG, "params: " + categoryName + '/' + pictureName + '-' + timestamp);

        getScreenConfig().trackEventWithLabel("coloring-picture-screen", "colored-picture", getPicturePath());

        // load
        loadPicture(syncData);

        SaveErrorHandler errorHandler = new SaveErrorHandler(getScreenConfig());
        saveHolder = new SaveTaskHolder(errorHandler);

        GameAssets gameAssets = getGameAssets();
        assets = new MainUiAtlas(gameAssets.getColoringAtlas());

        musicPlayer = getGameData().getMusic();
        // The callback tracks completed tunes and refreshes the play/pause icon when the player
        // gives up.
        musicPlayer.setListener(new PictureMusicCallback());

        Image backButton = new Image(assets.buttonBack);
        backButton.setScaling(Scaling.fit);

        Container backButtonContainer = new Container<Image>(backButton);
        backButtonContainer.setTouchable(Touchable.enabled);
        // A click on the container runs BackRunnable, which goes through the same onBackPressed
        // path as the system back key.
        addClickAction(backButtonContainer, new BackRunnable());

        ColorPalette.PaletteStyle paletteStyle = new ColorPalette.PaletteStyle();
        paletteStyle.swatch = assets.buttonColor;
        paletteStyle.border = assets.colorFrame;
        paletteStyle.selection = assets.buttonColorSelected;

        WidgetFactory widgetFactory = new WidgetFactory(paletteStyle, cellSize);

        // The "standard" key must exist in the loaded map, because its color set is dereferenced
        // straight away below.
        PaletteMap paletteMap = new PaletteLoader().loadPalettes(Gdx.files.internal("data/palettes"));

        RollingPalette recentlyUsed = new RollingPalette("recent");

        ColorSet initialPalette = paletteMap.get("standard");
        // Seeds the recent-colors set with the first four standard colors, so the standard set
        // needs at least four entries.
        for (int i = 0; i < 4; ++i) {
            recentlyUsed.addColor(initialPalette.getColorAt(i));
        }

        defaultColor = initialPalette.getColorAt(0);

        palette = widgetFactory.createCanvas(recentlyUsed);

        paletteSelector = new PaletteContainer();
        paletteSelector.setColorListener(new PaletteColorListener());

        ItemMap items = new ItemMap(paletteMap, widgetFactory);
        paletteSwitcher = new ItemSelector(paletteSelector, items);
        // The switcher starts at the "standard" key. showItem is then given the recent-colors
        // canvas, and defaultColor is marked as selected in the container.
        paletteSwitcher.selectByKey("standard");
        paletteSwitcher.showItem(palette);
        paletteSelector.selectColor(defaultColor);

        prevPaletteImage = new Image(assets.naviLeft);
        prevPaletteImage.setScaling(Scaling.fit);

        Container naviLeftPaletteContainer = new Container<Image>(prevPaletteImage);
        naviLeftPaletteContainer.setTouchable(Touchable.enabled);
        // Tapping anywhere in the container, not just on the arrow image, switches palettes.
        naviLeftPaletteContainer.addListener(new PrevPaletteListener());

        nextPaletteImage = new Image(assets.naviRight);
        nextPaletteImage.setScaling(Scaling.fit);

        Container naviRightPaletteContainer = new Container<Image>(nextPaletteImage);
        naviRightPaletteContainer.setTouchable(Touchable.enabled);
        naviRightPaletteContainer.addListener(new NextPaletteListener());

        ToggleSwitch.ToggleStyle toggleStyle = new ToggleSwitch.ToggleStyle();
        toggleStyle.thumbOn = assets.buttonCollapseFlipped;
        toggleStyle.backgroundOn = assets.buttonCollapseLineFlipped;
        toggleStyle.thumbOff = assets.buttonCollapse;
        toggleStyle.backgroundOff = assets.buttonCollapseLine;
        paletteToggle = new ToggleSwitch(toggleStyle);

        // Built separately but with the same four drawables as the palette toggle style.
        ToggleSwitch.ToggleStyle musicToggle = new ToggleSwitch.ToggleStyle();
        musicToggle.thumbOn = assets.buttonCollapseFlipped;
        musicToggle.backgroundOn = assets.buttonCollapseLineFlipped;
        musicToggle.thumbOff = assets.buttonCollapse;
        musicToggle.backgroundOff = assets.buttonCollapseLine;
        ToggleSwitch musicPanelToggle = new ToggleSwitch(musicToggle);

        // The bottom toolbar and the footer backdrop share the same tinted white region as their
        // background.
        RadioTable toolbar = new RadioTable(assets.white.tint(Palette.defaultColor));

        RadioTable musicToolbar = new RadioTable(null);

        Image backdrop = new Image(assets.white.tint(Palette.defaultColor));

        Image loadingImage = new Image(assets.loaderIcon);
        loadingImage.setScaling(Scaling.fit);

        Metrics metrics = getScreenConfig().getMetrics();

        layout = new PaletteSlideLayout(assets, metrics);
        layout.setBackButton(backButtonContainer);
        layout.setToggles(paletteToggle, musicPanelToggle);
        layout.setBottomTabs(toolbar);
        layout.setMusicTabs(musicToolbar);
        layout.setButtons(naviLeftPaletteContainer, naviRightPaletteContainer);
        layout.setPaletteContainer(paletteSelector);
        layout.setItemSelector(paletteSwitcher);
        layout.setColorPalette(palette);
        layout.setFooterImage(backdrop);
        layout.setPlaceholderImage(loadingImage);
        // Called only after every part has been handed to the layout.
        layout.onShown();

        stage.addActor(layout);

        colorChangeCallback = new ColorChangeCallback();

        // The listener reads paletteToggle.isChecked after autoSlide to label the event.
        paletteToggle.addTouchListener(new PaletteToggleListener());

        toolbar.addItemTexture(assets.findRegion("toolbar-share"), new ShareListener());
        toolbar.addItemTexture(assets.findRegion("toolbar-music"), new MusicListener());
        toolbar.addItemTexture(assets.findRegion("toolbar-undo"), new UndoListener());
        // The fill item is selected at start, which matches setupCanvas making fillTool the
        // initial color target.
        fillButton = toolbar.addItem(new UnderlinedImageItem(assets.findRegion("toolbar-fill"), assets.white),
                new FillToolListener());
        fillButton.requestSelect();
        toolbar.addItem(new UnderlinedImageItem(assets.findRegion("toolbar-colorpicker"), assets.white),
                new ColorPickerListener());

        ImageItem prevMusicItem = new ImageItem(new TextureRegionDrawable(assets.findRegion("toolbar-music-previous")));
        prevMusicItem.setScaleFactor(0.4f);
        musicToolbar.addItem(prevMusicItem, new PrevMusicListener());

        musicButton = new ImageItem(assets.musicPauseIcon);
        musicButton.setScaleFactor(0.75f);

        // The music button starts with the pause icon. When music is disabled in settings,
        // updateMusicIcon swaps it to match the player state.
        if (!getSettings().isMusicEnabled()) {
            updateMusicIcon();
        }

        musicToolbar.addItem(musicButton, new PauseMusicListener());

        ImageItem nextMusicItem = new ImageItem(new TextureRegionDrawable(assets.findRegion("toolbar-music-next")));
        nextMusicItem.setScaleFactor(0.4f);
        musicToolbar.addItem(nextMusicItem, new NextMusicListener());
    }

    /**
     * Shows the pause icon while music plays, since a tap would then pause it, and the play icon
     * otherwise.
     */
    protected void updateMusicIcon() {
        TextureRegionDrawable image = musicPlayer.isPlaying() ? assets.musicPauseIcon : assets.musicPlayIcon;
        musicButton.setImage(image);
    }

    /**
     * Writes the painted overlay to the Gallery file on every save. The GalleryBorder source file
     * is written only when no file exists yet for this timestamp, so later saves keep the first
     * copy.
     */
    protected void saveGalleryImage(long now) {
        FileHandle file;

        file = PictureSource.Gallery.resolveFileHandle(categoryName, pictureName, now);
        canvas.saveOverlay(file);

        file = PictureSource.GalleryBorder.resolveFileHandle(categoryName, pictureName, now);
        if (!file.exists()) {
            canvas.saveSource(file);
        }
    }

    /**
     * Writes a scaled copy of the canvas to the GalleryThumb file with the same timestamp.
     * saveImage calls this right after saveGalleryImage.
     */
    protected void saveThumbnail(long now) {
        FileHandle file = PictureSource.GalleryThumb.resolveFileHandle(categoryName, pictureName, now);
        canvas.saveScaled(file, 250);
    }

    private void openPictureSelectScreen() {
        TypedMap params = new TypedMap();
        // The select screen reads the list under the key "list", while this screen and the filters
        // screen use "selList".
        params.putInteger("list", this.selectionList);
        params.putString("catName", this.categoryName);
        switchScreen(new PictureSelectScreen(getApp(), params));
    }

    /**
     * Steps the playlist back, pulses the tapped item if it is an ImageItem, and refreshes the
     * icon, because a track change can alter the playing state.
     */
    private class PrevMusicListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(LOG_TAG, "previous music button clicked");
            musicPlayer.playPrevious();
            Actor imageItem = event.getListenerActor();
            if (imageItem instanceof ImageItem) {
                ((ImageItem)imageItem).pulse();
            }
            updateMusicIcon();
            getScreenConfig().trackEventWithLabel("coloring-picture-screen", "music", "prev");
        }
    }

    /**
     * Mirror of PrevMusicListener that advances the playlist.
     */
    private class NextMusicListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(LOG_TAG, "next music button clicked");
            musicPlayer.playNext();
            Actor imageItem = event.getListenerActor();
            if (imageItem instanceof ImageItem) {
                ((ImageItem)imageItem).pulse();
            }
            updateMusicIcon();
            getScreenConfig().trackEventWithLabel("coloring-picture-screen", "music", "next");
        }
    }

    /**
     * The state is read before toggling, and the icon is set directly from that state. If the
     * listener actor is not an ImageItem, nothing is toggled or tracked.
     */
    private class PauseMusicListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(LOG_TAG, "pause music button clicked");
            boolean currentlyPlaying = musicPlayer.isPlaying();
            String action;
            Actor imageItem = event.getListenerActor();
            if (imageItem instanceof ImageItem) {
                ImageItem musicItem = (ImageItem) imageItem;
                musicItem.pulse();
                if (currentlyPlaying) {
                    musicPlayer.pause();
                    musicItem.setImage(assets.musicPlayIcon);
                    action = "pause";
                } else {
                    musicPlayer.resume();
                    musicItem.setImage(assets.musicPauseIcon);
                    action = "play";
                }
                getScreenConfig().trackEventWithLabel("coloring-picture-screen", "music", action);
            }

        }
    }

    private class BackRunnable implements Runnable {
        @Override
        public void run() {
            Gdx.app.debug(LOG_TAG, "back button clicked");
            onBackPressed();
        }
    }

    /**
     * Makes fillTool the canvas color target. canvas is non-null here because input is enabled
     * only after setupCanvas.
     */
    private class FillToolListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(LOG_TAG, "fill button clicked");
            canvas.setColorTarget(fillTool);
            Actor imageItem = event.getListenerActor();
            if (imageItem instanceof ImageItem) {
                ((ImageItem)imageItem).requestSelect();
            }
            getScreenConfig().trackEventWithLabel("coloring-picture-screen", "tools", "fill");
        }
    }

    /**
     * Makes colorPickerTool the color target. PaletteColorListener later switches back to fill
     * once a color is picked from the palette.
     */
    private class ColorPickerListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(LOG_TAG, "picker button clicked");
            canvas.setColorTarget(colorPickerTool);
            Actor imageItem = event.getListenerActor();
            if (imageItem instanceof ImageItem) {
                ((ImageItem)imageItem).requestSelect();
            }
            getScreenConfig().trackEventWithLabel("coloring-picture-screen", "tools", "color-picker");
        }
    }

    /**
     * Sharing first saves the picture, then opens the filters screen.
     */
    private class ShareListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(LOG_TAG, "share button clicked");
            Actor imageItem = event.getListenerActor();
            if (imageItem instanceof ImageItem) {
                boolean notEmpty = undoHistory.getStampCount() > 0;
                // Sharing is allowed when this session has at least one undo stamp, or when the
                // picture came from the gallery and already has saved work; a fresh, untouched
                // picture only gets a toast.
                if (notEmpty || fromGallery) {
                    ShareRunnable share = new ShareRunnable(new OpenFiltersScreenRunnable());
                    ((ImageItem)imageItem).pulseThen(share);
                    getScreenConfig().trackEventWithLabel("coloring-picture-screen", "share", getPicturePath());
                } else {
                    getScreenConfig().showToast("Empty picture cannot be shared");
                }
            }
        }
    }

    /**
     * Disables input and retracts the panel before saving, so no new strokes land while the files
     * are written. afterSave runs once the writes finish, or at once when there is nothing to
     * save.
     */
    private class ShareRunnable implements Runnable {
        private final Runnable afterSave;

        ShareRunnable(Runnable afterSave) {
            super();
            this.afterSave = afterSave;
        }

        @Override
        public void run() {
            disableInput();
            layout.retractPanel();
            saveImageAsync(afterSave);
        }
    }

    private class OpenFiltersScreenRunnable implements Runnable {
        @Override
        public void run() {
            openFiltersScreen();
        }
    }

    /**
     * Undoes through the HistoryTool. Only fill-tool strokes reach that history, because the
     * picker composite does not include it.
     */
    private class UndoListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(LOG_TAG, "undo button clicked");
            undoHistory.undo();
            Actor imageItem = event.getListenerActor();
            if (imageItem instanceof ImageItem) {
                ((ImageItem)imageItem).pulse();
            }
            getScreenConfig().trackEventWithLabel("coloring-picture-screen", "tools", "undo");
        }
    }

    /**
     * Toggles the music panel.
     */
    private class MusicListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(LOG_TAG, "music button clicked");
            layout.togglePanel();
            Actor imageItem = event.getListenerActor();
            if (imageItem instanceof ImageItem) {
                ((ImageItem)imageItem).pulse();
            }
        }
    }

    private class PaletteToggleListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            layout.autoSlide();
            // A checked toggle after autoSlide is reported as "close", an unchecked one as "open".
            String action = paletteToggle.isChecked() ? "close" : "open";
            getScreenConfig().trackEventWithLabel("coloring-picture-screen", "palette", action);
        }
    }

    /**
     * Advances the palette selector and pulses the arrow image.
     */
    private class NextPaletteListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(LOG_TAG, "switching to next palette");
            paletteSwitcher.selectNext();

            // Centering the origin makes the pulse scale around the middle of the arrow.
            // clearActions restarts the pulse on rapid taps instead of stacking several.
            nextPaletteImage.setOrigin(Align.center);
            nextPaletteImage.clearActions();
            nextPaletteImage.addAction(ViewActions.pulse());

            getScreenConfig().trackEventWithLabel("coloring-picture-screen", "palette", "next");
            // Second event records the name of the palette now shown.
            getScreenConfig().trackEventWithLabel("coloring-picture-screen", "palette", paletteSelector.getPaletteName());
        }
    }

    private class PrevPaletteListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Gdx.app.debug(LOG_TAG, "switching to prev palette");
            paletteSwitcher.selectPrevious();

            prevPaletteImage.setOrigin(Align.center);
            prevPaletteImage.clearActions();
            prevPaletteImage.addAction(ViewActions.pulse());

            getScreenConfig().trackEventWithLabel("coloring-picture-screen", "palette", "prev");
            getScreenConfig().trackEventWithLabel("coloring-picture-screen", "palette", paletteSelector.getPaletteName());
        }
    }

    /**
     * Receives a palette swatch choice. It sets the canvas color and, unless the chosen swatch
     * already lives in the recent-colors canvas, adds it there through selectOrPaint. While the
     * picker tool is active, choosing a color switches back to fill, and the button and target are
     * changed together so they stay in sync.
     */
    private class PaletteColorListener implements PaletteContainer.ColorListener {
        @Override
        public void onColorSelected(Color color) {
            canvas.setColor(color);
            if (paletteSelector.getActor() != palette) {
                palette.selectOrPaint(color);
            }
            if (canvas.getColorTarget() == colorPickerTool) {
                // switch back to the fill tool once a color has been chosen
                fillButton.requestSelect();
                canvas.setColorTarget(fillTool);
            }
        }
    }

    /**
     * Called by the ColorPicker with a sampled color. It adds the color to the recent-colors
     * canvas and marks it in the palette container.
     */
    private class ColorChangeCallback implements ColorPicker.ColorListener {
        @Override
        public void onColorChanged(Color color) {
            palette.selectOrPaint(color);
            paletteSelector.selectColor(color);
        }
    }

    /**
     * Synchronous save used from pause. It does nothing before the page has loaded or when this
     * session has no undo stamps. On the first save, a timestamp of 0 becomes the current time in
     * milliseconds; later saves reuse it and overwrite the same three files.
     */
    private void saveImage() {
        if (this.canvas == null || this.undoHistory.getStampCount() <= 0) {
            return;
        }
        AppModel appModel = getGameData();
        FolderEntry entry = appModel.findPicture(categoryName, pictureName);
        getScreenConfig().trackEventWithLabel("coloring-picture-screen", "save-image", entry.buildPath().toString());
        if (timestamp <= 0L) {
            timestamp = System.currentTimeMillis();
        }
        try {
            saveGalleryImage(timestamp);
            saveThumbnail(timestamp);
        } catch (Exception exception) {
            getScreenConfig().getLogger().logError(exception);
            String message = ExceptionUtils.getRootCause(exception).getMessage();
            getScreenConfig().showToast("Couldn't write image: " + message);
            // Returning here skips setPaintTime and setVisible, so a failed write is never recorded
            // as progress.
            return;
        }
        // Progress is recorded only after both writes succeeded.
        appModel.getProgressStore().setPaintTime(entry, timestamp);
        appModel.getPictureVisibility().setVisible(entry, false);
        // Runs after the files are written, so the gallery count includes this picture.
        updateGallerySize();
    }

    /**
     * Queued save used before leaving the screen. With nothing to save, afterSave still runs at
     * once so navigation goes ahead. Otherwise the three writes are queued on the shared saver,
     * and afterSave runs from the runnable given to postToMainThread.
     */
    private void saveImageAsync(final Runnable afterSave) {
        if (this.canvas == null || this.undoHistory.getStampCount() <= 0) {
            afterSave.run();
            updateGallerySize();
            return;
        }
        AppModel appModel = getGameData();
        FolderEntry entry = appModel.findPicture(categoryName, pictureName);
        getScreenConfig().trackEventWithLabel("coloring-picture-screen", "save-image-async", entry.buildPath().toString());
        PixmapSaver saver = saveHolder.getSaver();
        PixmapFileWriter writer = new PixmapFileWriter();
        // Same first-save rule as saveImage: 0 becomes the current time and is kept for the rest
        // of the screen's life.
        if (timestamp <= 0L) {
            timestamp = System.currentTimeMillis();
        }
        FileHandle file;

        file = PictureSource.Gallery.resolveFileHandle(categoryName, pictureName, timestamp);
        canvas.saveOverlay(saver, file, writer);

        // As in saveGalleryImage, the source file is queued only when absent for this timestamp.
        file = PictureSource.GalleryBorder.resolveFileHandle(categoryName, pictureName, timestamp);
        if (!file.exists()) {
            canvas.saveSource(saver, file, writer);
        }

        file = PictureSource.GalleryThumb.resolveFileHandle(categoryName, pictureName, timestamp);
        canvas.saveScaled(saver, file, writer, 250);

        saver.postToMainThread(new Runnable() {
            @Override
            public void run() {
                afterSave.run();
                updateGallerySize();
            }
        });
        // Unlike saveImage, progress is recorded as soon as the writes are queued, before they
        // have completed.
        appModel.getProgressStore().setPaintTime(entry, timestamp);
        appModel.getPictureVisibility().setVisible(entry, false);
    }

    /**
     * Configures and starts the background loader. An Internal source loads only the bundled
     * picture. A Gallery source loads the preferred base file plus the saved overlay and marks the
     * picture as fromGallery, which later lets it be shared without new strokes.
     */
    private void loadPicture(Object syncData) {
        if (this.categoryName == null || this.pictureName == null) {
            throw new IllegalArgumentException("No image to load given");
        }
        PageCache.ErrorListener errorHandler = new ToolErrorHandler(getScreenConfig().getLogger());
        this.pictureLoader = new PageLoader();
        this.pictureLoader.setShaderFallback(true);
        this.pictureLoader.setListener(errorHandler);
        PictureFiles pictureFiles = new PictureFiles(this.categoryName, this.pictureName, this.timestamp);
        if (this.pictureSource == PictureSource.Internal.ordinal()) {
            FileHandle file = pictureFiles.internalFile();
            this.pictureLoader.setSource(file);
        } else if (this.pictureSource == PictureSource.Gallery.ordinal()) {
            FileHandle source = pictureFiles.preferredFile();
            FileHandle overlay = pictureFiles.galleryFile();
            this.fromGallery = true;
            this.pictureLoader.setSource(source)
                    .setOverlay(overlay);
        } else {
            throw new IllegalArgumentException("invalid picture source");
        }
        // Loading proceeds in the background; update polls isDone each frame and consumes the
        // result.
        this.pictureLoader.start(syncData);
    }

    /**
     * Called once from update with the freshly created page. For example, a name like "cat" gets
     * step 0.2, while "dog" gets 0.45.
     */
    private void setupCanvas(PageCache pageCache) {
        // pictures whose name contains "a" use a finer texel step
        if (this.pictureName.contains("a")) {
            pageCache.setTexelStep(0.2f, 0.2f);
        } else {
            pageCache.setTexelStep(0.45f, 0.45f);
        }
        // Zoom is limited from 1x to 10x.
        pageCache.setZoomRange(1.0f, 10.0f);
        pageCache.setColor(defaultColor);
        pageCache.setPanOffset(100.0f, 100.0f);
        layout.setCanvas(pageCache);
        undoHistory = new HistoryTool(pageCache);
        navigationTool = new NavigationTool(pageCache);
        this.colorPicker = new ColorPicker(pageCache);
        // Only the fill tool includes undoHistory. Both tools include navigationTool.
        fillTool = new CompositeTool(pageCache, undoHistory, navigationTool);
        this.colorPickerTool = new CompositeTool(pageCache, this.colorPicker, navigationTool);
        // Starts on fill, matching the toolbar item selected in the constructor.
        pageCache.setColorTarget(fillTool);
        GestureDetector gestureForwarder = new GestureDetector(new GestureForwarder(pageCache));
        // The direct touch listener is added before the gesture detector, so it sees events first.
        addInputProcessor(new CanvasTouchListener(pageCache));
        addInputProcessor(gestureForwarder);
        this.colorPicker.setListener(colorChangeCallback);
        // canvas is assigned just before input is enabled, so the null checks in both save methods
        // hold until the tools are complete.
        canvas = pageCache;
        enableInput();
    }

    /**
     * Passes the timestamp set by the save that preceded this call, so the filters screen can find
     * the files just written; "scrSrc" names this screen as the origin.
     */
    private void openFiltersScreen() {
        TypedMap params = new TypedMap();
        params.putString("catName", this.categoryName);
        params.putString("picName", this.pictureName);
        params.putLong("ts", this.timestamp);
        params.putString("scrSrc", ColoringScreen.class.getSimpleName());
        params.putInteger("picSrc", this.pictureSource);
        params.putInteger("selList", this.selectionList);
        switchScreen(new FiltersScreen(getApp(), params));
    }

    /**
     * Counts files in the gallery folder and rounds down to a multiple of 5; for example, 13 or 14
     * files give 10, and 15 gives 15. The stored count only grows, and the tracking event fires
     * only when a new multiple of 5 is passed.
     */
    private void updateGallerySize() {
        PictureSource source = PictureSource.Gallery;
        FileHandle dir = source.getFolderHandle();
        int totalSaved = dir.list(source.getExtension()).length;
        totalSaved = (totalSaved / 5) * 5; // always aligned to 5
        GamePrefs settings = getSettings();
        int knownSaved = settings.getPics();
        if (totalSaved > knownSaved) {
            settings.setPics(totalSaved);
            getScreenConfig().trackEventWithLabel("menu-gallery", "gallery-size", String.valueOf(totalSaved));
        }
    }

    private String getPicturePath() {
        return this.categoryName + '/' + this.pictureName;
    }

    /**
     * Disables input, retracts the panel and halves the alpha of the current canvas color. It then
     * saves asynchronously and opens the select screen once the save callback runs. Returning true
     * marks the back press as handled.
     */
    @Override
    protected boolean onBackPressed() {
        getScreenConfig().trackEvent("coloring-picture-screen", "back");
        disableInput();
        layout.retractPanel();
        canvas.getColor().a = 0.5f;
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                openPictureSelectScreen();
            }
        };
        saveImageAsync(callback);
        return true;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        layout.invalidate();
    }

    /**
     * Resumes music only when it is enabled in settings.
     */
    @Override
    public void show() {
        super.show();
        getScreenConfig().trackScreen("ColoringScreen");
        if (getSettings().isMusicEnabled()) {
            musicPlayer.resume();
        }
    }

    /**
     * Music is stopped whenever the screen is hidden.
     */
    @Override
    public void hide() {
        super.hide();
        musicPlayer.stop();
    }

    /**
     * Saves synchronously, so the files exist by the time pause returns.
     */
    @Override
    public void pause() {
        super.pause();
        saveImage();
    }

    /**
     * Polls the loader. On success it builds the canvas and tools; on failure it shows a toast,
     * logs the error and returns to the select screen. Either way the loader is disposed and
     * nulled so this branch runs once.
     */
    @Override
    public void update(float delta) {
        super.update(delta);
        boolean loaded = this.pictureLoader != null && this.pictureLoader.isDone();
        if (!loaded) {
            return;
        }
        Exception error = this.pictureLoader.getError();
        if (error == null) {
            setupCanvas(this.pictureLoader.createPageCache());
        } else {
            getScreenConfig().showToast("Error: Cannot open picture: " + error.getMessage());
            getScreenConfig().getLogger().logError(error);
            openPictureSelectScreen();
        }
        this.pictureLoader.dispose();
        this.pictureLoader = null;
    }

    /**
     * The tool fields and canvas stay null if loading never finished, and pictureLoader is
     * non-null only if loading was still pending, so each one goes through disposeQuietly.
     */
    @Override
    public void dispose() {
        super.dispose();
        assets.dispose();
        saveHolder.dispose();
        Disposables.disposeQuietly(undoHistory);
        Disposables.disposeQuietly(navigationTool);
        Disposables.disposeQuietly(colorPicker);
        Disposables.disposeQuietly(fillTool);
        Disposables.disposeQuietly(colorPickerTool);
        Disposables.disposeQuietly(canvas);
        Disposables.disposeQuietly(pictureLoader);
    }

    /**
     * Writes every tool error to the Gdx error log, but forwards only GdxRuntimeException
     * instances to the platform logger.
     */
    private static class ToolErrorHandler implements PageCache.ErrorListener {

        private final Logger logger;

        ToolErrorHandler(Logger logger) {
            this.logger = logger;
        }

        @Override
        public void onError(Throwable exception) {
            Gdx.app.error(LOG_TAG, "tool error: " + exception.getMessage());
            if (exception instanceof GdxRuntimeException) {
                this.logger.logError(exception);
            }
        }
    }

    /**
     * Owns the single PixmapSaver used by asynchronous saves and creates it only when the first
     * save needs it.
     */
    private static class SaveTaskHolder implements Disposable {

        private PixmapSaver pixmapSaver;

        private final SaveErrorHandler errorHandler;

        public SaveTaskHolder(SaveErrorHandler errorHandler) {
            super();
            this.errorHandler = errorHandler;
        }

        /**
         * Reuses one saver for all saves; after dispose, the next call creates a fresh one.
         */
        public PixmapSaver getSaver() {
            if (this.pixmapSaver == null) {
                this.pixmapSaver = new PixmapSaver(this.errorHandler);
            }
            return this.pixmapSaver;
        }

        @Override
        public void dispose() {
            if (this.pixmapSaver != null) {
                this.pixmapSaver.dispose();
                this.pixmapSaver = null;
            }
        }
    }

    /**
     * Reports a failed background write. The message is the root cause's simple class name, its
     * message and the destination path, joined by ": ". It is logged, tracked as an "ERROR" event
     * and shown in a shortened toast.
     */
    private static class SaveErrorHandler implements PixmapSaver.ErrorListener {

        private final Platform platform;

        SaveErrorHandler(Platform platform) {
            super();
            this.platform = platform;
        }

        @Override
        public void onError(Throwable exception, FileHandle destination) {
            String path = destination.path();
            Throwable rootCause = ExceptionUtils.getRootCause(exception);
            String message = rootCause.getClass().getSimpleName()
                    + ": " + rootCause.getMessage()
                    + ": " + path;
            Gdx.app.error(LOG_TAG, message);
            platform.getLogger().logError(exception);
            platform.trackEventWithLabel("ERROR", "saving-picture", message);
            platform.showToast("Couldn't write image: " + rootCause.getMessage());
        }
    }

    /**
     * Gives every palette, including the recent-colors canvas, the same sizing: fitted to cellSize
     * with a 0.86 factor and offset by 16 on each axis, so all palettes line up when switched.
     */
    private class WidgetFactory implements WidgetFactoryContract {

        private final ColorPalette.PaletteStyle paletteStyle;
        private final float cellSize;

        WidgetFactory(ColorPalette.PaletteStyle paletteStyle, float cellSize) {
            super();
            this.paletteStyle = paletteStyle;
            this.cellSize = cellSize;
        }

        @Override
        public ColorPalette create(ColorSet colorSet) {
            ColorPalette palette = new ColorPalette(colorSet, paletteStyle);
            palette.resizeToFit(this.cellSize, 0.86f);
            palette.setOffset(16.0f, 16.0f);
            return palette;
        }

        public ColoringCanvas createCanvas(RollingPalette colorSet) {
            ColoringCanvas palette = new ColoringCanvas(colorSet, paletteStyle);
            palette.resizeToFit(this.cellSize, 0.86f);
            palette.setOffset(16.0f, 16.0f);
            return palette;
        }
    }

    /**
     * Adds no methods to ItemMap.ItemFactory; WidgetFactory implements it so it can be handed to
     * ItemMap.
     */
    private interface WidgetFactoryContract extends ItemMap.ItemFactory {

    }

    private class PictureMusicCallback implements PlaylistPlayer.Listener {

        /**
         * Makes the "is-music-on" event go out once per callback instance, on the first completed
         * track.
         */
        boolean musicOnLogged = false;

        @Override
        public void onTrackFinished(FileRecord record) {
            String path = record.buildPath().toString();
            getScreenConfig().trackEventWithLabel("coloring-picture-screen", "completed-tune", path);
            if (!musicOnLogged) {
                musicOnLogged = true;
                getScreenConfig().trackEventWithLabel("coloring-picture-screen", "is-music-on", "true");
            }
        }

        @Override
        public void onGiveUp() {
            // Refreshes the play/pause icon to match the player's current state.
            updateMusicIcon();
        }

        @Override
        public void onError(Throwable exception) {
            getScreenConfig().getLogger().logError(exception);
        }
    }

}
