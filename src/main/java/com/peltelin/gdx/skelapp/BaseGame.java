/*
 * Base libGDX Game that holds the platform, store links and purchase manager given to it. create
 * sets the log level from platform.isDebug, builds assets through createAssets, records the first
 * run in GameSettings and calls onFirstRun, then initialises purchases. Screen changes are posted
 * with Gdx.app.postRunnable, so they happen on the render thread before a later frame, and the old
 * screen is disposed only after the new one is set. getScreen casts to BaseScreen, so it throws
 * ClassCastException if the current screen is of another type.
 */
package com.peltelin.gdx.skelapp;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.FPSLogger;

import java.util.Date;

public abstract class BaseGame extends Game {
    @SuppressWarnings("unused")
    private final static String tag = BaseGame.class.getSimpleName();

    private final Platform platform;
    private final StoreLinks storeLinks;
    private final BasePurchaseManager purchase;
    private final FPSLogger fpsLogger;

    private GameAssets assets;

    @Override
    public Screen getScreen() {
        return getCurrentScreen();
    }

    public BaseGame(Platform platform, StoreLinks storeLinks, BasePurchaseManager purchase) {
        this.platform = platform;
        this.storeLinks = storeLinks;
        this.purchase = purchase;
        fpsLogger = new FPSLogger();
    }

    private GameSettings session;


    public GameSettings getSession() {
        // Created on the first call and reused afterwards, so every caller shares one
        // GameSettings.
        if (session == null)
            session = new GameSettings();

        return session;
    }

    public BaseScreen getCurrentScreen() {
        return (BaseScreen)super.getScreen();
    }

    public void switchScreen(Screen screen) {
        switchScreen(screen, null);
    }

    public void switchScreen(Screen screen, TypedMap params) {
        Gdx.app.postRunnable(new ScreenSwitch(screen));
    }

    public GameAssets getAssets() {
        return assets;
    }

    public Platform getPlatform() {
        return platform;
    }

    protected BasePurchaseManager getPurchase() {
        return purchase;
    }

    protected AudioController getBanner() {
        return platform.getBanner();
    }

    protected void onFirstRun() {
    }

    protected void initPurchases(BasePurchaseManager manager)
    {
        // By default this asks for a restore on install and passes true as debug; subclasses can
        // override it.
        manager.initialize(true, true);
    }

    protected abstract GameAssets createAssets();

    @Override
    public void create() {
        Gdx.app.setLogLevel(platform.isDebug() ? Application.LOG_DEBUG : Application.LOG_INFO);

        assets = createAssets();

        GameSettings settings = getSession();

        if (settings.isFirstRun()) {
            // Clears the flag and stores the current epoch milliseconds before onFirstRun runs.
            settings.setFirstRun(false, new Date().getTime());
            onFirstRun();
        }

        // initialize purchase backend
        initPurchases(purchase);
    }

    @Override
    public void render() {
        super.render();
    }

    private class ScreenSwitch implements Runnable {
        private final Screen screen;

        ScreenSwitch(Screen screen) {
            this.screen = screen;
        }

        @Override
        public void run() {
            // Reads Game's screen through super, bypassing the overridden getScreen and its
            // BaseScreen cast. setScreen then hides prev, and prev is disposed only after that.
            Screen prev = BaseGame.super.getScreen();

            setScreen(screen);

            if (prev != null)
                prev.dispose();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        assets.dispose();
    }
}
