/*
 * Builds the app's store-link component from the build configuration.
 */
package com.peltelin.bluecoloringbook;

import com.peltelin.gdx.skelapp.StoreLinks;
import com.peltelin.gdx.skelapp.store.DefaultStoreUrls;

/**
 * Creates components for Skel App.
 */
public final class SkelappFactory {

    public static StoreLinks create(BuildConfig config) {
        return new DefaultStoreUrls(config);
    }
}
