/*
 * Base class for the app's screens, which owns a scene2d Stage and routes all input through one
 * multiplexer that it installs as soon as it is built. Each frame, update advances the stage and
 * draw clears to white and renders it. On show, the banner is enabled only when shouldShowPromo is
 * false. Subclasses get the shared app model, settings and purchase state, and override
 * onBackPressed to handle the Android back key or Escape on desktop.
 */
package com.peltelin.bluecoloringbook.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.peltelin.bluecoloringbook.AppModel;
import com.peltelin.bluecoloringbook.ColoringApp;
import com.peltelin.bluecoloringbook.GameAssets;
import com.peltelin.bluecoloringbook.GameContext;
import com.peltelin.bluecoloringbook.GamePrefs;
import com.peltelin.bluecoloringbook.PurchaseHandler;
import com.peltelin.bluecoloringbook.util.ActorUtils;
import com.peltelin.bluecoloringbook.records.FolderEntry;
import com.peltelin.gdx.skelapp.BaseGame;
import com.peltelin.gdx.skelapp.Platform;

import java.util.Date;

public abstract class BaseScreen extends com.peltelin.gdx.skelapp.BaseScreen {
	private static final String TAG = BaseScreen.class.getSimpleName();
	/**
	 * Created on first use by getSettings, so it stays null until something asks for it.
	 */
	private GamePrefs settings;
	private final ColoringApp app;
	private final Stage stage;
	private final InputMultiplexer inputMultiplexer;

	@Override
	protected Platform getPlatform() { return getScreenConfig(); }
	@Override
	protected com.peltelin.gdx.skelapp.GameAssets getAssets() { return getGameAssets(); }

	protected BaseScreen(BaseGame game) {
		super(game);
		app = (ColoringApp)game;
		// ExtendViewport keeps at least a 700 by 1280 world visible and extends the world along
		// one axis to fit other aspect ratios.
		stage = new Stage(new ExtendViewport(700, 1280));
		stage.setDebugAll(getScreenConfig().isDebug());
		inputMultiplexer = new InputMultiplexer();
		// Input is live from construction, so a new screen takes over input even before show is
		// called.
		setupInput();
		app.getAppModel().getMusic().setListener(null);
	}

	protected void setupInput() {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(this.inputMultiplexer);
		// The stage is added before this listener, and the multiplexer stops at the first
		// processor that returns true, so stage actors see key events first.
		InputAdapter backListener = new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Input.Keys.BACK)
					return BaseScreen.this.onBackPressed();
				// Escape counts as back only on desktop builds.
				if (keycode == Input.Keys.ESCAPE && Gdx.app.getType() == Application.ApplicationType.Desktop)
					return BaseScreen.this.onBackPressed();
				return false;
			}
		};
		this.inputMultiplexer.addProcessor(this.stage);
		this.inputMultiplexer.addProcessor(backListener);
	}

	protected void addInputProcessor(InputProcessor p) {
		this.inputMultiplexer.addProcessor(p);
	}

	/**
	 * Replaces the global processor, so the stage and any processors added later stop receiving
	 * events until enableInput runs.
	 */
	protected void disableInput() {
		Gdx.input.setInputProcessor(null);
	}

	protected void enableInput() {
		Gdx.input.setInputProcessor(this.inputMultiplexer);
	}

	protected boolean onBackPressed() { return false; }

	protected Stage getStage() {
		return this.stage;
	}

	protected AppModel getGameData() {
		return this.app.getAppModel();
	}

	protected boolean isUnlocked(FolderEntry folder) {
		return app.getAudioSettings().isIncluded(folder);
	}

	/**
	 * True during the first 24 hours after first run (86,400,000 ms) unless debug mode is on, and
	 * always true for subscribers.
	 */
	protected boolean shouldShowPromo() {
		final long TT = 86400000;
		long now = (new Date()).getTime();
		long first = this.getSettings().getFirstRunData();
		// A first-run time in the future gives false here, because now must be strictly after it.
		boolean withinTT = now > first && now < first + TT;
		boolean noPromoWhileDebugging = !getScreenConfig().isDebug() && withinTT;
		boolean paid =  this.getProfile().hasSubscription();
		return noPromoWhileDebugging || paid;
	}

	/**
	 * Returns true if any one of these holds: the folder is unlocked, its product id is purchased,
	 * the user is subscribed, or it is the root list.
	 */
	protected boolean isBlocked(FolderEntry folder) {
		String id = folder.getFolder().getProductId();
		PurchaseHandler profile = this.getProfile();
		boolean unlocked = isUnlocked(folder);
		boolean bought = profile.isPurchased(id);
		boolean subscribed = profile.hasSubscription();
		boolean mainList = folder.isRoot();

		return unlocked || bought || subscribed || mainList;
	}

	protected <T extends Actor> void addClickAction(Container<T> widget, final Runnable runnable) {
		ActorUtils.addClickAction(widget, runnable);
	}
	public GamePrefs getSettings() {
		if(this.settings == null) this.settings = new GamePrefs();
		return this.settings;
	}

	protected ColoringApp getApp() { return app; }

	protected GameAssets getGameAssets() { return (GameAssets)super.getAssets(); }
	protected GameContext getScreenConfig() { return (GameContext)super.getPlatform(); }

	protected PurchaseHandler getProfile() {
		return app.getGameConfig();
	}

	@Override
	public void resize(int width, int height) {
		// Passing true recentres the camera on the resized viewport.
		this.getStage().getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		boolean bannerVisible = !shouldShowPromo();
		getBanner().setBannerEnabled(bannerVisible);
	}

	@Override
	public void update(float delta) {
		// The delta argument is not passed on; the no-argument act takes the frame time from
		// Gdx.graphics itself.
		this.stage.act();
	}

	@Override
	public void draw(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		this.stage.draw();
	}

	@Override
	public void dispose() {
		this.stage.dispose();
	}
}
