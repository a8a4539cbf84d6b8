/*
 * Acts as the game's entry class on top of BaseGame, casting the base platform and purchase
 * manager to GameContext and PurchaseHandler. In create, it builds the AppModel from a feature
 * flag in the screen manager, turns on debug logging if needed, and opens SplashScreen. An
 * ElapsedTimer is reset on create and resume. On pause, the minutes since the last reset are sent
 * as an "engagement" event. The ad banner is paused and resumed together with the app lifecycle.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.peltelin.bluecoloringbook.util.ElapsedTimer;
import com.peltelin.bluecoloringbook.screen.SplashScreen;
import com.peltelin.gdx.skelapp.BaseGame;
import com.peltelin.gdx.skelapp.BasePurchaseManager;
import com.peltelin.gdx.skelapp.GameAssets;
import com.peltelin.gdx.skelapp.Platform;
import com.peltelin.gdx.skelapp.StoreLinks;

public class ColoringApp extends BaseGame {

    /**
     * measure play time
     */

    private final ElapsedTimer sessionTimer = new ElapsedTimer();
    /**
     * Null until create runs, so getAppModel, getAudioSettings and dispose all depend on create
     * having run first.
     */
    private AppModel appModel;
    private boolean debugLog;

    @Override
    public BasePurchaseManager getPurchase() {
        return getGameConfig();
    }

    @Override
    public Platform getPlatform() {
        return getGameContext();
    }

    public ColoringApp(Platform platform, StoreLinks links, PurchaseHandler ga) {
        super(platform, links, ga);
    }

    public AppModel getAppModel() {
        return appModel;
    }

    /**
     * Returns the model's free-picture list and needs appModel, so it works only after create.
     */
    public FreePictureList getAudioSettings() {
        return appModel.getFreeList();
    }

    public PurchaseHandler getGameConfig() {
        return (PurchaseHandler)super.getPurchase();
    }

    @Override
    protected void initPurchases(BasePurchaseManager purchases) {
        // Product ids come from the app config reached through the platform cast.
        purchases.initialize(getGameContext().getScreenManager().getProductIds(), true);
    }

    @Override
    protected GameAssets createAssets() {
        // Fully qualified so that the app's own GameAssets subclass is created instead of the
        // imported skelapp class.
        return new com.peltelin.bluecoloringbook.GameAssets();
    }

    public GameContext getGameContext() {
        return (GameContext)super.getPlatform();
    }

    @Override
    public void create() {
        // The base setup runs before the platform's config and debug flag are read.
        super.create();

        GameContext game = getGameContext();
        boolean featureEnabled = game.getScreenManager().isFeatureEnabled();
        appModel = new AppModel(featureEnabled);

        debugLog = game.isDebug();
        if (debugLog) {
            Gdx.app.setLogLevel(Application.LOG_DEBUG);
        }

        // Starts session timing, so the first pause reports minutes since launch.
        sessionTimer.reset();
        SplashScreen screen = new SplashScreen(this); // first screen
        switchScreen(screen);
    }

    @Override
    public void render() {
        super.render();
        if (debugLog) {

        }
    }

    @Override
    public void resume() {
        super.resume();
        getGameContext().getBanner().resumeBanner();
        // Restarts timing so that time spent in the background is not counted at the next pause.
        sessionTimer.reset();
    }

    @Override
    public void pause() {
        // The banner pauses and engagement minutes are reported before the superclass pauses.
        getGameContext().getBanner().pauseBanner();

        // Minutes since the last reset in create or resume.
        long minutes = sessionTimer.elapsedMinutes();
        getGameContext().trackEventWithValue("Reporting", "engagement", "time", minutes);

        super.pause();
    }

    @Override
    public void dispose() {
        super.dispose();
        // appModel is disposed after the base class has released its own resources.
        appModel.dispose();
    }

}
