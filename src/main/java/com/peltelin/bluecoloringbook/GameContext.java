package com.peltelin.bluecoloringbook;

import com.peltelin.gdx.skelapp.Platform;

/**
 * Platform plus app-specific config, share and origin accessors.
 */
public interface GameContext extends Platform {

    AppConfig getScreenManager();

    SharePlatforms getInputs();

    Metrics getOrigin();

    boolean getShaderLoaderMode();
}
