/*
 * Builds the photo-filter editor shown after a picture is finished, where the user previews
 * effects on that picture and shares the result. The constructor loads the picture textures,
 * creates the GPU filters and their adjustment parameters, lays out the tabs, pages and share row,
 * and renders a first preview. Every button listener changes some filter state and then calls
 * refreshPreview, which rebuilds the preview from the original texture through a fixed pass order
 * into one shared frame buffer. Sharing reads that same frame buffer back into a watermarked
 * pixmap, so a share reflects the most recent refresh.
 */
package com.peltelin.bluecoloringbook.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.peltelin.bluecoloringbook.PictureSource;
import com.peltelin.bluecoloringbook.FilterStep;
import com.peltelin.bluecoloringbook.FilterPresets;
import com.peltelin.bluecoloringbook.Metrics;
import com.peltelin.bluecoloringbook.ColorPalette;
import com.peltelin.bluecoloringbook.ThemeCatalog;
import com.peltelin.bluecoloringbook.PictureFiles;
import com.peltelin.bluecoloringbook.ShareTarget;
import com.peltelin.bluecoloringbook.SharePlatforms;
import com.peltelin.bluecoloringbook.GameAssets;
import com.peltelin.bluecoloringbook.Palette;
import com.peltelin.bluecoloringbook.Disposables;
import com.peltelin.bluecoloringbook.atlas.FilterAtlas;
import com.peltelin.bluecoloringbook.filter.BlurParameter;
import com.peltelin.bluecoloringbook.filter.ContrastParameter;
import com.peltelin.bluecoloringbook.filter.HueParameter;
import com.peltelin.bluecoloringbook.filter.InvertParameter;
import com.peltelin.bluecoloringbook.filter.Parameter;
import com.peltelin.bluecoloringbook.filter.SaturationParameter;
import com.peltelin.bluecoloringbook.filter.TemperatureParameter;
import com.peltelin.bluecoloringbook.filter.TiltShiftParameter;
import com.peltelin.bluecoloringbook.filters.MosaicFilterFactory;
import com.peltelin.bluecoloringbook.filters.LinesFilterFactory;
import com.peltelin.bluecoloringbook.filters.MoarFilterFactory;
import com.peltelin.bluecoloringbook.filters.TiltShiftFilterFactory;
import com.peltelin.bluecoloringbook.filters.FilterFactory;
import com.peltelin.bluecoloringbook.util.MathUtils2;
import com.peltelin.bluecoloringbook.util.ScreenCapture;
import com.peltelin.bluecoloringbook.records.ColorRecord;
import com.peltelin.bluecoloringbook.records.FilterRecord;
import com.peltelin.bluecoloringbook.records.PaletteRecord;
import com.peltelin.bluecoloringbook.screen.layout.PictureSelectScreenLayout;
import com.peltelin.bluecoloringbook.screen.layout.PictureScreenLayout;
import com.peltelin.bluecoloringbook.widget.ButtonItem;
import com.peltelin.bluecoloringbook.widget.BottomBorderContainer;
import com.peltelin.bluecoloringbook.widget.FramedImage;
import com.peltelin.bluecoloringbook.widget.FrameWidget;
import com.peltelin.bluecoloringbook.widget.LabelItem;
import com.peltelin.bluecoloringbook.widget.LabelledImage;
import com.peltelin.bluecoloringbook.widget.RadioTable;
import com.peltelin.bluecoloringbook.widget.ScaledImageContainer;
import com.peltelin.bluecoloringbook.widget.SliderPanel;
import com.peltelin.gdx.filters.FilterChainHelper;
import com.peltelin.gdx.filters.filter.BlurFilter;
import com.peltelin.gdx.filters.filter.IdentityFilter;
import com.peltelin.gdx.filters.filter.LinesFilter;
import com.peltelin.gdx.filters.filter.MoarFilter;
import com.peltelin.gdx.filters.filter.TiltShiftFilter;
import com.peltelin.gdx.skelapp.BaseGame;
import com.peltelin.gdx.skelapp.TypedMap;

public class FiltersScreen extends BaseScreen {
	
	private static final String TAG = FiltersScreen.class.getSimpleName();
	/**
	 * The record whose filter currently sits in filterOutput; applyFilter compares against it by
	 * identity to decide whether a new output filter must be built.
	 */
	private FilterRecord currentFilter;
	
	/**
	 * Fixed for the screen's lifetime; refreshPreview passes half of it to tiltShiftParam.accepts
	 * to decide whether the tilt-shift passes run.
	 */
	private final float strength;
	
	// names of the current choices, reported when sharing
	private String filterName = "default";
	private String textureName = "default";
	private String linesColor = "default";
	/**
	 * The parameter whose slider is open, or null when no slider is open; set by
	 * SliderOpenListener and cleared when the slider is confirmed.
	 */
	private Parameter activeAdjustment;

	private final String catName, picName; 
	private final long timestamp;
	private final String sourceScreen;
	/**
	 * Carried through unchanged and handed back to ColoringScreen when the user returns there.
	 */
	private final Integer selectedList;
	
	/**
	 * Loaded from the preferred file and used only as the lines filter's overlay.
	 */
	private final Texture pictureTexture;
	/**
	 * Loaded from the gallery file; it is the input of every preview render, and its size
	 * configures the mosaic filter.
	 */
	private final Texture originalTexture;
	private final TextureAtlas patternAtlas;
	private final FilterPresets filterItems;
	private final ThemeCatalog textureItems;
	private final ColorPalette colorItems;
	private final FramedImage previewPanel;
	private final ScrollPane scrollPane;
	private final HorizontalGroup shareRow;
	private final RadioTable tabs;
	private final RadioTable filtersPage;
	private final RadioTable texturesPage;
	private final RadioTable linesPage;
	private final RadioTable morePage;
	private final SliderPanel adjustSlider;
	
	private final FilterAtlas assets;
	
	private final FilterChainHelper chain;
	/**
	 * The single render target for every preview pass, also read back when sharing; it is fixed at
	 * 640 by 640.
	 */
	private final com.bitfire.postprocessing.a.b frameBuffer;
	private final BlurFilter blurFilter;
	private final TiltShiftFilter tiltShiftFilter;
	private final MoarFilter moarFilter;
	private final LinesFilter linesFilter;
	private final IdentityFilter blankFilter;
	/**
	 * Output filter of the selected preset; starts as an identity filter and is replaced and
	 * disposed by applyFilter.
	 */
	private com.bitfire.postprocessing.filters.b filterOutput;
	
	private final TiltShiftParameter tiltShiftParam;
	private final BlurParameter vignetteParam;
	private final SaturationParameter saturationParam;
	private final ContrastParameter contrastParam;
	private final HueParameter brightnessParam;
	private final TemperatureParameter colorTemperatureParam;
	private final InvertParameter fadeParam;
	private final Texture backgroundTexture;
	private final PictureScreenLayout layout;

	public FiltersScreen(BaseGame game, TypedMap params) {
		super(game);
		// shader loader setup
		com.bitfire.a.a.a = "filters/";
		com.bitfire.a.a.c = getScreenConfig().getShaderLoaderMode();
		// Takes the value 1 from the 0..100 range and remaps it into 0..1.
		strength = MathUtils2.remap(1, 0, 100, 0, 1);

		Stage stage = getStage();

		catName = params.getString("catName");
		picName = params.getString("picName");
		timestamp = params.getLong("ts");
		sourceScreen = params.getString("scrSrc");
		// Falls back to the PICTURES list ordinal when the caller passed no selection.
		selectedList = params.getInteger("selList", PictureSelectScreenLayout.ItemList.PICTURES.ordinal());
		PictureFiles pictures = new PictureFiles(catName, picName, timestamp);
		pictureTexture = new Texture(pictures.preferredFile());
		originalTexture = new Texture(pictures.galleryFile());
		patternAtlas = new TextureAtlas(Gdx.files.internal("patterns.atlas"));
		filterItems = new FilterPresets(640, 640);
		textureItems = new ThemeCatalog();
		colorItems = new ColorPalette();
		
		GameAssets gameAssets = getGameAssets();
		
		assets = new FilterAtlas(gameAssets.getFiltersAtlas());
		
		FrameWidget frame = new FrameWidget(new FrameWidget.FrameStyle(null, assets.white, 5));
		previewPanel = new FramedImage(new Image(), frame);
		previewPanel.getFrame().setBorderColor(Palette.hoverColor);
		
		ScaledImageContainer backButton = new ScaledImageContainer(assets.buttonBack);
		addClickAction(backButton, new Runnable() { @Override public void run() { onBackPressed(); } });
		
		scrollPane = new ScrollPane(null);
		scrollPane.setOverscroll(false, false);
		
		shareRow = new HorizontalGroup();
		shareRow.center();
		
		tabs = new RadioTable(assets.white.tint(Palette.defaultColor));
		filtersPage = new RadioTable(assets.white);
		texturesPage = new RadioTable(assets.white);
		linesPage = new RadioTable(assets.white);
		morePage = new RadioTable(assets.white);
		
		BottomBorderContainer yellowUnderline = new BottomBorderContainer(assets.white, 3);
		yellowUnderline.setColor(Palette.defaultColor);
		
		TextureRegionDrawable indicatorDrawable = new TextureRegionDrawable(assets.white);
		indicatorDrawable.setMinHeight(4);
		SliderPanel.SliderPanelStyle sliderStyle = new SliderPanel.SliderPanelStyle(assets.white, assets.sliderCancel, assets.sliderConfirm, indicatorDrawable.tint(Palette.defaultColor), assets.sliderMarker);
		// The slider works in 0..100 while parameters hold 0..1 values, so each value is converted
		// in both directions: SliderOpenListener scales up and onValueChanged scales down.
		adjustSlider = new SliderPanel(0, 100, 1, sliderStyle, new SliderPanel.SliderPanelListener() {
			@Override
			public void onValueChanged(float value) {
				if (activeAdjustment != null) {
					// Maps the 0..100 slider position back to the parameter's 0..1 range, and the
					// preview is redrawn on every drag step.
					float mappedValue = MathUtils2.inverseLerp(value, 0, 100);
					activeAdjustment.setCurrent(mappedValue);
					refreshPreview();
				}
			}
			@Override
			public void onDecrement() {
				// cancel
				FiltersScreen.this.activeAdjustment.apply(); // restores origin, 
				refreshPreview();
				// Cancel and confirm both return the content area to the More page, which hosts
				// the adjustment buttons.
				layout.setContent(morePage);
			}
			@Override
			public void onIncrement() {
				// acknowledge
				refreshPreview();
				layout.setContent(morePage);
				// Clearing the field on confirm means a later tab click's resetAdjustment does not
				// undo the accepted value.
				activeAdjustment = null;
			}
		});
		
		int pictureWidth = originalTexture.getWidth();
		int pictureHeight = originalTexture.getHeight();
		boolean mip = false;
		
		chain = new FilterChainHelper();
		// Asks for RGBA8888 first; createFrameBuffer retries with RGBA4444 if that format is
		// refused.
		frameBuffer = createFrameBuffer(Pixmap.Format.RGBA8888, Pixmap.Format.RGBA4444, 640, 640, mip);
		// Each createFilter call returns null when creation throws, which is why refreshPreview
		// and the listeners null-check these filters.
		blurFilter = createFilter(new MosaicFilterFactory(pictureWidth, pictureHeight));
		tiltShiftFilter = createFilter(new TiltShiftFilterFactory());
		moarFilter = createFilter(new MoarFilterFactory());
		linesFilter = createFilter(new LinesFilterFactory());
		
		// default
		blankFilter = new IdentityFilter();
		// Identity filters keep the preview and dispose paths working before any preset has been
		// picked.
		filterOutput = new IdentityFilter();
		
		// All parameters except tilt-shift wrap the same moarFilter, so their values are applied
		// together in one pass.
		tiltShiftParam = new TiltShiftParameter(tiltShiftFilter);
		vignetteParam = new BlurParameter(moarFilter);
		saturationParam = new SaturationParameter(moarFilter);
		contrastParam = new ContrastParameter(moarFilter);
		brightnessParam = new HueParameter(moarFilter);
		colorTemperatureParam = new TemperatureParameter(moarFilter);
		fadeParam = new InvertParameter(moarFilter);

		Image yellowBox = new Image(assets.white.tint(Palette.defaultColor));
		// The Filters page is the scroll pane's first widget, which matches the tab that
		// addFilterTabs selects first.
		scrollPane.setWidget(filtersPage);
		
		backgroundTexture = new Texture(gameAssets.getDefaultBackground());
		
		Metrics metrics = getScreenConfig().getMetrics();
		layout = new PictureScreenLayout(backgroundTexture, metrics);
		layout.setFramedImage(previewPanel);
		layout.setScaledContainer(backButton);
		layout.setTabs(tabs);
		layout.setBorder(yellowUnderline);
		layout.setToolbar(shareRow);
		layout.setFooterImage(yellowBox);
		layout.setContent(scrollPane);
		layout.onShown();
		
		stage.addActor(layout);
		
		// Runs after the layout is on the stage, because the tab and page builders select their
		// first items as they go.
		buildPanels();
		addShareButtons();

		// Starts the lines pass with the picture as overlay and the "blank" pattern, so the pass
		// has inputs before any texture is chosen.
		if (linesFilter != null) {
			linesFilter.setOverlayTexture(pictureTexture);
			TextureRegion blankPattern = patternAtlas.findRegion("blank");
			linesFilter.setPatternRegion(blankPattern);
		}
		
		refreshPreview();
	}

	/**
	 * Swaps in the filter for the given preset and applies its step; shader errors are logged, not
	 * thrown, so a broken preset leaves the screen usable.
	 */
	void applyFilter(FilterRecord filter) {
		try {
			// Picking the same record again skips rebuilding and only re-applies its step.
			if (filter != currentFilter) {
				// The new filter is created before the old one is disposed, so if creation throws,
				// filterOutput and currentFilter keep their previous values.
				com.bitfire.postprocessing.filters.b newOutputFilter = filter.getFilterFactory().createFilter();
				if (filterOutput != null)
					filterOutput.dispose();
				filterOutput = newOutputFilter;
				currentFilter = filter;
			}
			// A step is optional; when it is present it is applied on every call, including repeat
			// selections.
			FilterStep step = filter.getStep();
			if (step != null)
				step.apply(filterOutput);
		} catch (final RuntimeException ex) {
			getScreenConfig().getLogger().logError(ex);
			Gdx.app.debug(TAG, "error compiling shader: " + ex.getMessage());
		}
	}

	/**
	 * Rebuilds the preview from scratch on every call, so the result depends only on the current
	 * filter settings and never on earlier previews.
	 */
	void refreshPreview() {
		frameBuffer.c();
		// First pass: the untouched original texture is drawn into the buffer through the identity
		// filter.
		chain.renderWithTexture(blankFilter, originalTexture, frameBuffer);
		
		// The tilt-shift branch runs only when accepts approves half the strength and both of its
		// filters were created.
		boolean show = tiltShiftParam.accepts(strength / 2);
		// The blurred copy is taken first and handed to the tilt-shift filter, which then renders
		// the original again, mixing sharp and blurred images into the buffer.
		if (show && blurFilter != null && tiltShiftFilter != null) {
			chain.applyChain(blurFilter, frameBuffer);
			Texture clone = frameBuffer.f();
			tiltShiftFilter.setBlurredTexture(clone);
			chain.renderWithTexture(tiltShiftFilter, originalTexture, frameBuffer);
		}
		// After the base image come the lines overlay, then the chosen preset, then the colour
		// adjustments last, so adjustments act on the already-filtered picture.
		if (linesFilter != null)
			chain.renderFiltered(linesFilter, frameBuffer);
		chain.renderFiltered(filterOutput, frameBuffer);
		if (moarFilter != null)
			chain.renderFiltered(moarFilter, frameBuffer);
		
		frameBuffer.e();
		// A new drawable is set on each refresh so the image widget picks up the newly rendered
		// texture.
		TextureRegion clone = new TextureRegion(frameBuffer.f());
		previewPanel.getImage().setDrawable(new TextureRegionDrawable(clone));
	}
	
	/**
	 * Undoes an open slider's uncommitted value; does nothing when no slider is open.
	 */
	void resetAdjustment() {
		if (activeAdjustment != null) {
			activeAdjustment.apply();
			refreshPreview();
		}
	}
	
	/**
	 * Returns to whichever screen opened this one, rebuilding the parameters that screen expects;
	 * an unrecognised source name throws IllegalStateException.
	 */
	void openSourceScreen() {
		TypedMap params = new TypedMap();
		// Returning to ColoringScreen reopens the same picture from the gallery source with the
		// original list selection.
		if (sourceScreen.equals(ColoringScreen.class.getSimpleName())) {
			params.put("catName", catName);
			params.put("picName", picName);
			params.put("ts", timestamp);
			params.put("syn", new Object());
			params.put("picSrc", PictureSource.Gallery.ordinal());
			params.put("selList", selectedList);
			switchScreen(new ColoringScreen(getApp(), params));
		} else if (sourceScreen.equals(PictureSelectScreen.class.getSimpleName())) {
			// Returning to PictureSelectScreen opens it on the gallery list.
			params.put("list", PictureSelectScreenLayout.ItemList.GALLERY.ordinal());
			switchScreen(new PictureSelectScreen(getApp(), params));
		}
		else
			throw new IllegalStateException("Unknown source screen " + sourceScreen);
	}

	/**
	 * Tries the preferred pixel format, and on IllegalStateException logs it and builds the buffer
	 * with the fallback format; a failure there propagates.
	 */
	private com.bitfire.postprocessing.a.b createFrameBuffer(Pixmap.Format pref, Pixmap.Format fallback, int width, int height, boolean mip) {
		com.bitfire.postprocessing.a.b buffer;
		try {
			buffer = new com.bitfire.postprocessing.a.b(width, height, pref, mip);
		} catch (IllegalStateException e) {
			getScreenConfig().getLogger().logError(e);
			buffer = new com.bitfire.postprocessing.a.b(width, height, fallback, mip);
		}
		return buffer;
	}
	
	/**
	 * Returns null instead of throwing when the factory fails, after logging the error.
	 */
	private <T> T createFilter(FilterFactory<T> factory) {
		T filter = null;
		try {
			filter = factory.create();
		} catch (RuntimeException e) {
			getScreenConfig().getLogger().logError(e);
			Gdx.app.error(TAG, "Error creating filter: " + e.getMessage());
		}
		return filter;
	}
	
	/**
	 * Adds a labelled tab whose listener shows the given page, either inside the shared scroll
	 * pane or directly.
	 */
	private LabelItem createTab(String text, Label.LabelStyle labelStyle, Drawable drawable, RadioTable table, boolean scroll) {
		Label label = new Label(text, labelStyle);
		return tabs.addItemLabeled(label, drawable, new TabListener(table, scroll));
	}

	private void addFilterTabs() {
		BitmapFont font = getGameAssets().getRobotoFont();
		Label.LabelStyle whiteLabel = new Label.LabelStyle(font, Color.WHITE);
		
		// Only Filters is selected at start; More is the single page shown without the scroll
		// pane.
		createTab("Filters", whiteLabel, assets.mainButtonFilters, filtersPage, true).requestSelect();
		createTab("Textures", whiteLabel, assets.mainButtonTexture, texturesPage, true);
		createTab("Lines", whiteLabel, assets.mainButtonLines, linesPage, true);
		createTab("More", whiteLabel, assets.mainButtonAdvanced, morePage, false);
	}
	
	/**
	 * Switches the content area to its page after discarding any uncommitted slider change.
	 */
	private class TabListener extends ClickListener {
		
		private final RadioTable page;
		private final boolean scrollable;
		
		TabListener(RadioTable page, boolean scrollable) {
			this.page = page;
			this.scrollable = scrollable;
		}
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// reset the tool's un-commited changes
			resetAdjustment();
			
			// Scroll position and fling velocity are reset so a new page starts at its left edge.
			scrollPane.setScrollX(0);
			scrollPane.setVelocityX(0);
			// Scrollable pages share one scroll pane; the widget is swapped only when a different
			// page is shown.
			if (scrollable) {
				if (scrollPane.getWidget() != page) {
					scrollPane.setWidget(page);
					scrollPane.updateVisualScroll();
				}
				layout.setContent(scrollPane);
			} else {
				scrollPane.updateVisualScroll();
				layout.setContent(page);
			}
			
			// Marks the clicked tab as selected in the tab row.
			Actor actor = event.getListenerActor();
			if (actor instanceof LabelItem) {
				((LabelItem) actor).requestSelect();
			}
		}
	}

	/**
	 * Selects the clicked preset, records its name for tracking, builds or re-applies its filter
	 * and redraws.
	 */
	private class FilterItemListener extends ClickListener {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			ButtonItem<FilterRecord> buttonItem = (ButtonItem<FilterRecord>) event.getListenerActor();
			buttonItem.requestSelect();
			FilterRecord selectedFilter = buttonItem.getData();
			filterName = selectedFilter.getName();
			applyFilter(selectedFilter);
			refreshPreview();
		}
	}
	
	/**
	 * Adds one labelled preview button per preset, in catalogue order, then selects the first one.
	 */
	private void populateFilterButtons() {
		FilterItemListener listener = new FilterItemListener();
		
		BitmapFont font = getGameAssets().getRobotoFont();
		TextButton.TextButtonStyle filterTextStyle = new TextButton.TextButtonStyle(null, null, null, font);
		filterTextStyle.fontColor = Palette.pressedColor;
		filterTextStyle.checkedFontColor = Palette.highlightColor;

		// add filter buttons
		for (FilterRecord filter : filterItems) {
			String name = filter.getName();
			TextButton label = new TextButton(name, filterTextStyle);

			String title = filter.getTitle();
			TextureRegionDrawable drawable = assets.filterPreview(title);
			ButtonItem<FilterRecord> buttonItem = new ButtonItem<FilterRecord>(label, drawable, filter);
			filtersPage.addItem(buttonItem, listener);
		}
		// Only the button is marked selected here; no preset is applied, so the preview still
		// shows the identity output.
		filtersPage.selectAt(0);
	}

	/**
	 * Loads the chosen pattern into the lines filter and redraws; without a lines filter the click
	 * only changes the selection.
	 */
	private class LinesFilterListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			ButtonItem<PaletteRecord> buttonItem = (ButtonItem<PaletteRecord>) event.getListenerActor();
			buttonItem.requestSelect();
			if (linesFilter != null) {
				PaletteRecord pattern = buttonItem.getData();
				String title = pattern.getTitle();
				linesFilter.setPatternRegion(patternAtlas.findRegion(title));
				Color color = pattern.getColor();
				linesFilter.setPatternMeanColor(color.r, color.g, color.b);
				// The pattern record's index is passed as its scale.
				linesFilter.setPatternScale(pattern.getIndex());
				textureName = pattern.getName();
				refreshPreview();
			}
		}
	}

	/**
	 * Tints the lines filter with the chosen colour, records its name and redraws.
	 */
	private class ColorFilterListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			ButtonItem<ColorRecord> buttonItem = (ButtonItem<ColorRecord>) event.getListenerActor();
			buttonItem.requestSelect();
			
			if (linesFilter != null) {
				ColorRecord color = buttonItem.getData();
				Color c = color.getColor();
				linesFilter.setTint(c.r, c.g, c.b);
				linesColor = color.getName();
				refreshPreview();
			}
		}
	}
	
	/**
	 * Fills the Textures page with one button per pattern and selects the first, matching the
	 * "blank" region set in the constructor.
	 */
	private void populateTextureButtons() {
		LinesFilterListener listener = new LinesFilterListener();

		BitmapFont font = getGameAssets().getRobotoFont();
		TextButton.TextButtonStyle lineTextStyle = new TextButton.TextButtonStyle(null, null, null, font);
		lineTextStyle.fontColor = Palette.pressedColor;
		lineTextStyle.checkedFontColor = Palette.highlightColor;
		
		for (PaletteRecord texture : textureItems) {
			
			String name = texture.getName();
			TextButton label = new TextButton(name, lineTextStyle);
			
			String title = texture.getTitle();
			TextureRegionDrawable drawable = assets.pattern(title);
			ButtonItem<PaletteRecord> buttonItem = new ButtonItem<PaletteRecord>(label, drawable, texture);
			texturesPage.addItem(buttonItem, listener);
		}
		texturesPage.selectAt(0);
	}
	
	/**
	 * Fills the Lines page with one colour swatch per palette entry.
	 */
	private void populateColorButtons() {
		ColorFilterListener listener = new ColorFilterListener();
		BitmapFont font = getGameAssets().getRobotoFont();
		TextButton.TextButtonStyle lineColorStyle = new TextButton.TextButtonStyle(null, null, null, font);
		lineColorStyle.fontColor = Palette.pressedColor;
		lineColorStyle.checkedFontColor = Palette.highlightColor;
		
		// Colours are compared by their packed RGB value, so alpha does not affect the match.
		int white = Color.rgb888(Color.WHITE);
		
		for (ColorRecord color : colorItems) {
			
			String name = color.getName();
			TextButton label = new TextButton(name, lineColorStyle);
			Color c = color.getColor();
			// An entry equal to white gets the "none" icon; every other colour gets the white
			// swatch tinted with it.
			Drawable drawable = (Color.rgb888(c) == white ? assets.linesNone : assets.linesWhite.tint(c));
			ButtonItem<ColorRecord> buttonItem = new ButtonItem<ColorRecord>(label, drawable, color);
			linesPage.addItem(buttonItem, listener);
		}
		// The entry at index 1 is preselected, not the first.
		linesPage.selectAt(1);
	}
	
	/**
	 * Adds the seven adjustment buttons to the More page; the order of the calls is the on-screen
	 * order.
	 */
	private void bindSliders() {
		bindAdjustment(assets.advancedVignette, vignetteParam);
		bindAdjustment(assets.advancedSaturation, saturationParam);
		bindAdjustment(assets.advancedContrast, contrastParam);
		bindAdjustment(assets.advancedBrightness, brightnessParam);
		bindAdjustment(assets.advancedTemperature, colorTemperatureParam);
		bindAdjustment(assets.advancedTiltShift, tiltShiftParam);
		bindAdjustment(assets.advancedFade, fadeParam);
	}
	
	/**
	 * Each button opens the slider bound to its own parameter.
	 */
	private void bindAdjustment(Drawable drawable, Parameter parameter) {
		morePage.addItemDrawable(drawable, new SliderOpenListener(parameter));
	}

	/**
	 * Makes its parameter the active one, loads its value into the slider and shows the slider in
	 * place of the More page.
	 */
	private class SliderOpenListener extends ClickListener {
		
		private final Parameter parameter;
		
		SliderOpenListener(Parameter parameter) {
			this.parameter = parameter;
		}
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			activeAdjustment = parameter;
			// Example: a parameter whose refresh returns 0.25 places the slider at 25.
			float value = MathUtils2.remap(activeAdjustment.refresh(), 0, 1, 0, 100);
			adjustSlider.setSliderValue(value);
			layout.setContent(adjustSlider);
		}
	}

	/**
	 * Tabs must exist before the pages are filled, and the pages before the first refresh.
	 */
	private void buildPanels() {
		addFilterTabs();
		populateFilterButtons();
		populateTextureButtons();
		populateColorButtons();
		bindSliders();
	}
	
	/**
	 * Shares with the target stored on the clicked item, tracking the current settings first.
	 */
	private class ShareItemListener extends ClickListener {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			
			LabelledImage labeledImage = (LabelledImage) event.getListenerActor();
			ShareTarget target = labeledImage.getItem();
			// Tracking runs before the file is written, so it is logged even if the share fails.
			logFilterSettings();
			sharePicture(target);
		}
	}

	/**
	 * Adds one share icon; when no label is given, the platform's own label for the id is used.
	 */
	private void addShareItem(ShareTarget target, String id, String labelText, Label.LabelStyle labelStyle) {
		
		if (labelText == null) {
			labelText = SharePlatforms.getLabel(id);
		}
		
		Gdx.app.log(TAG, "share name " + id);

		Drawable drawable = assets.socialMediaButton(id);
		LabelledImage labeledImage = new LabelledImage(drawable, target, labelText, labelStyle);
		labeledImage.addListener(new ShareItemListener());
		shareRow.addActor(labeledImage);
	}

	 /**
	  * Adds up to four platform icons followed by a "More" icon that uses the default target.
	  */
	 private void addShareButtons() {
		SharePlatforms share = getScreenConfig().getSharePlatforms();
		
		PictureSource source = PictureSource.Share;
		// Share targets are loaded from a file under the Share picture source.
		FileHandle path = source.resolveFileHandle("none", "white", 1);
		
		Array<ShareTarget> targets = share.loadTargets(path);
		BitmapFont font = getGameAssets().getRobotoFont();
		Label.LabelStyle sharesLabelStyle = new Label.LabelStyle(font, Color.GRAY);
		
		// at most four platform buttons before the "More" button
		int shareLimit = 4;
		// Ids without a matching target are skipped and do not use up the limit. Example: with six
		// matching ids, the first four are added and the loop breaks, giving five icons with
		// "More".
		for (String id : SharePlatforms.getIds()) {
			ShareTarget target = share.findTarget(targets, id);
			if (target != null) {
				addShareItem(target, id, null, sharesLabelStyle);
				--shareLimit;
				if (shareLimit == 0)
					break;
			}
		}
		
		// The "More" icon is added whatever the loop found, even when no platform matched.
		ShareTarget defaultTarget = share.defaultTarget();
		addShareItem(defaultTarget, "more", "More", sharesLabelStyle);
	 }
	
	/**
	 * Sends one tracking event per choice name and per adjustment value, each value formatted to
	 * two decimals.
	 */
	private void logFilterSettings() {
		getScreenConfig().trackEventWithLabel("Filters", "filter-name", filterName);
		getScreenConfig().trackEventWithLabel("Filters", "texture-name", textureName);
		getScreenConfig().trackEventWithLabel("Filters", "lines-color", linesColor);

		// String.format here uses the default locale, so the decimal separator follows the device
		// setting.
		getScreenConfig().trackEventWithLabel("Filters", "vignette-intensity-param", String.format("%.2f", vignetteParam.getCurrent()));
		getScreenConfig().trackEventWithLabel("Filters", "saturation-param", String.format("%.2f", saturationParam.getCurrent()));
		getScreenConfig().trackEventWithLabel("Filters", "contrast-param", String.format("%.2f", contrastParam.getCurrent()));
		getScreenConfig().trackEventWithLabel("Filters", "brightness-param", String.format("%.2f", brightnessParam.getCurrent()));
		getScreenConfig().trackEventWithLabel("Filters", "color-temperature-param", String.format("%.2f", colorTemperatureParam.getCurrent()));
		getScreenConfig().trackEventWithLabel("Filters", "tilt-shift-param", String.format("%.2f", tiltShiftParam.getCurrent()));
		getScreenConfig().trackEventWithLabel("Filters", "fade-param", String.format("%.2f", fadeParam.getCurrent()));
	}
	
	/**
	 * Writes the watermarked picture as a PNG under the Share source and passes it to the platform
	 * share with a fixed hashtag line that ends with the category name.
	 */
	private void sharePicture(ShareTarget target) {
		String tags = "#coloringbook #holicoloring #adultcoloringbook #adultcoloring #coloring #adultcoloring #cute #love #art #" + catName;
		PictureSource shareSource = PictureSource.Share;
		FileHandle targetFile = shareSource.getFileHandle(catName, picName);
		// Built before the try block, so an error while building is not caught or shown as a
		// toast.
		Pixmap picturePixmap = buildWatermarkedPixmap();
		try {
			// A failed write or share is logged and reported to the user in a toast.
			PixmapIO.writePNG(targetFile, picturePixmap);
			getScreenConfig().getSharePlatforms().share(target, targetFile, tags);
		}
		catch (Exception ex) {
			getScreenConfig().getLogger().logError(ex);
			String message = "Unable to share picture: " + ex.getMessage();
			Gdx.app.error(TAG, message);
			getScreenConfig().showToast(message);
		} finally {
			// The pixmap is disposed whether the share succeeded or not.
			picturePixmap.dispose();
		}
	}

	/**
	 * Copies the 640 by 640 rendered picture onto a white 840 by 840 canvas at offset 100, then
	 * draws the watermark near the bottom-right corner; the caller owns the returned pixmap.
	 */
	private Pixmap buildWatermarkedPixmap() {
		Pixmap watermark = new Pixmap(Gdx.files.internal("watermark.png"));
		int canvasSide = 840;
		Pixmap combined = new Pixmap(canvasSide, canvasSide, Pixmap.Format.RGBA8888);
		// Example: a 200 by 80 watermark gets x0 = 840 - 200 - 100 = 540, so its right edge lines
		// up with the picture's right edge at 740.
		int x0 = canvasSide - watermark.getWidth() - 100;
		// For the same 80-pixel height, y0 = 840 - 80 - 50 + 40 = 750; because pixmap y grows
		// downward, the mark sits in the white margin below the picture, which ends at 740.
		int y0 = canvasSide - watermark.getHeight() - 50 + watermark.getHeight() / 2;
		// The capture is taken between these begin and end calls on the frame buffer's object,
		// reading the region the preview was rendered into.
		frameBuffer.g().begin();
		Pixmap pictureSnapshot = ScreenCapture.capture(0, 0, 640, 640, false);
		frameBuffer.g().end();
		combined.setColor(1, 1, 1, 1);
		combined.fill();
		int x1 = 0;
		int y1 = 0;
		int w1 = pictureSnapshot.getWidth();
		int h1 = pictureSnapshot.getHeight();
		int x2 = 100;
		int y2 = 100;
		int w2 = 640;
		int h2 = 640;
		// The source rectangle is the whole snapshot and the target is 640 by 640, so a snapshot
		// of another size would be scaled.
		combined.drawPixmap(pictureSnapshot, x1, y1, w1, h1, x2, y2, w2, h2);
		pictureSnapshot.dispose();
		combined.drawPixmap(watermark, x0, y0);
		watermark.dispose();
		return combined;
	}

	/**
	 * The layout is invalidated so it recomputes its placement for the new size.
	 */
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		layout.invalidate();
	}
	
	@Override
	public void show() {
		super.show();
		getScreenConfig().trackScreen("FiltersScreen");
	}
	
	/**
	 * Back always leaves for the source screen and reports the event as handled.
	 */
	@Override
	protected boolean onBackPressed() {
		openSourceScreen();
		return true;
	}
	
	/**
	 * Releases everything this screen created; the optional filters are disposed quietly because
	 * any of them may be null.
	 */
	@Override
	public void dispose() {
		super.dispose();

		assets.dispose();
		backgroundTexture.dispose();
		patternAtlas.dispose();
		filterOutput.dispose();
		blankFilter.dispose();
		
		Disposables.disposeQuietly(tiltShiftFilter);
		Disposables.disposeQuietly(blurFilter);
		Disposables.disposeQuietly(linesFilter);
		Disposables.disposeQuietly(moarFilter);
		frameBuffer.a();
		
		// The textures go last, after the lines filter that uses pictureTexture as its overlay has
		// been released.
		originalTexture.dispose();
		pictureTexture.dispose();
	}
}
