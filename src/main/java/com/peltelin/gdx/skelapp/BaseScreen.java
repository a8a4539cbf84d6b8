/*
 * Base for screens: keeps the BaseGame, exposes its assets, platform and banner, and makes render
 * call update and then draw. Each constructor run clears the game's purchase listener, so a screen
 * that wants purchase callbacks must set its own after super().
 */
package com.peltelin.gdx.skelapp;

import com.badlogic.gdx.ScreenAdapter;

public abstract class BaseScreen extends ScreenAdapter {
    private final BaseGame game;

    public BaseScreen(BaseGame game) {
        this.game = game;
        game.getPurchase().setListener((BasePurchaseManager.PurchaseListener)null);
    }

    public final void switchScreen(BaseScreen screen) {
        game.switchScreen(screen);
    }

    protected GameAssets getAssets() {
        return game.getAssets();
    }

    protected Platform getPlatform() {
        return game.getPlatform();
    }

    protected AudioController getBanner() {
        return game.getBanner();
    }

    @Override
    public final void render(float delta) {
        update(delta);
        draw(delta);
    }

    public abstract void update(float delta);
    public abstract void draw(float delta);
}
