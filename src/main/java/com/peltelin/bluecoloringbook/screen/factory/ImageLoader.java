/*
 * Contract for producing a BaseScreen for a given game instance.
 */
package com.peltelin.bluecoloringbook.screen.factory;

import com.peltelin.bluecoloringbook.screen.BaseScreen;
import com.peltelin.gdx.skelapp.BaseGame;

public interface ImageLoader {
    BaseScreen create(BaseGame game);
}
