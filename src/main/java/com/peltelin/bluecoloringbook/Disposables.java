/*
 * Calls dispose on the item, or does nothing when the item is null.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.utils.Disposable;

public final class Disposables {

    public static void disposeQuietly(Disposable item) {
        if (item != null) {
            item.dispose();
        }
    }

}
