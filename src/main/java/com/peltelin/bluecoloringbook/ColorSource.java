/*
 * Supplies a color for an integer index, such as a category's position.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.graphics.Color;

public interface ColorSource {

    Color getColor(int index);

}
