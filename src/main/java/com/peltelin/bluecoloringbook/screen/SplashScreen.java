/*
 * Shows the splash image full-screen while assets load, then opens the picture selection screen.
 * Each frame draws the splash, notes the first frame on which the assets report loaded, and
 * switches screens once loading is done and the configured minimum delay has passed since show. If
 * a first category is configured, it is passed on as catName.
 */
package com.peltelin.bluecoloringbook.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.peltelin.bluecoloringbook.AppConfig;
import com.peltelin.bluecoloringbook.ColoringApp;
import com.peltelin.bluecoloringbook.GameAssets;
import com.peltelin.gdx.skelapp.BaseGame;
import com.peltelin.gdx.skelapp.TypedMap;

public class SplashScreen extends ScreenAdapter {
    private static final String TAG = SplashScreen.class.getSimpleName();

    private final BaseGame game;
    private final GameAssets assets;
    private final SpriteBatch batch;
    private boolean loaded = false;
    private final Texture splashTexture;
    private final float screenWidth;
    private final float screenHeight;
    /**
     * The configured delay in seconds converted to nanoseconds; for example, 2.5 becomes
     * 2,500,000,000.
     */
    private final long minDelay;
    private final String firstCategory;
    private final boolean hasFirstCategory;
    private long startNanos;

    public SplashScreen(BaseGame game) {
        this.game = game;
        this.assets = (GameAssets) game.getAssets();
        this.batch = new SpriteBatch();
        this.splashTexture = new Texture(assets.getSplashFile());
        // The screen size is read once, so the splash keeps its first drawn size if the window
        // later resizes.
        this.screenWidth = Gdx.graphics.getWidth();
        this.screenHeight = Gdx.graphics.getHeight();
        AppConfig config = ((ColoringApp) game).getGameContext().getScreenManager();
        this.minDelay = (long) (config.getDelay() * 1E09);
        this.firstCategory = config.getFirstCategory();
        // Only names longer than one character count, so an empty or one-letter value sends no
        // category.
        this.hasFirstCategory = (firstCategory.length() > 1);
        assets.loadFonts();
    }

    @Override
    public void show() {
        startNanos = System.nanoTime();
        super.show();
        game.getPlatform().trackScreen("SplashScreen");
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        batch.draw(splashTexture, 0, 0, screenWidth, screenHeight);
        batch.end();

        // The flag makes this branch run once, logging the load time in milliseconds.
        if (assets.isLoaded() && !loaded) {
            loaded = true;
            double loadTime = (System.nanoTime() - startNanos) / 1E06;
            Gdx.app.debug(TAG, "done loading assets, took " + loadTime + " ms");
        }

        if (loaded) {
            // Measured from show rather than from the end of loading, so fast loads still wait out
            // the full minimum delay.
            long loadTime = (System.nanoTime() - startNanos);
            if (loadTime >= minDelay) {
                TypedMap params = new TypedMap();
                if (hasFirstCategory)
                    params.put("catName", firstCategory);
                game.switchScreen(new PictureSelectScreen(game, params));
            }
        }
    }

    @Override
    public void dispose() {
        splashTexture.dispose();
        batch.dispose();
    }
}
