package com.peltelin.bluecoloringbook;

import com.peltelin.gdx.skelapp.Platform;

/**
 * Platform plus app-specific config, share and metrics accessors.
 */
public interface GameContext extends Platform {

    AppConfig getScreenManager();

    SharePlatforms getSharePlatforms();

    Metrics getMetrics();

    boolean getShaderLoaderMode();
}
