/*
 * Builds coloring screens for the game: create fulfils the ImageLoader contract by delegating to
 * createColoringScreen, which hands the game and the TypedMap held since construction to each new
 * ColoringScreen.
 */
package com.peltelin.bluecoloringbook.screen.factory;

import com.peltelin.bluecoloringbook.screen.BaseScreen;
import com.peltelin.bluecoloringbook.screen.ColoringScreen;
import com.peltelin.gdx.skelapp.BaseGame;
import com.peltelin.gdx.skelapp.TypedMap;

public class ColoringScreenFactory implements ImageLoader
{
    private final TypedMap typedMap;

    @Override
    public BaseScreen create(BaseGame game)
    {
        return createColoringScreen(game);
    }

    public ColoringScreenFactory(TypedMap typedMap)
    {
        this.typedMap = typedMap;
    }

    public ColoringScreen createColoringScreen(BaseGame game)
    {
        return new ColoringScreen(game, typedMap);
    }
}
