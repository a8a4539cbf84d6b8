/*
 * Asset loader for an AssetManager that reads image files into pixmaps with the Pixmap(FileHandle)
 * constructor. Loading has two steps: loadAsync decodes into the pixmap field, then loadSync
 * returns that pixmap to the manager and clears the field. The two calls must run in that order
 * for each asset. An optional callback in PixmapLoaderParameters is told about each pixmap right
 * after decoding.
 */
package com.peltelin.bluecoloringbook.pixmaploader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Array;

public class FilePixmapLoader extends AsynchronousAssetLoader {

    /**
     * Holds one decoded pixmap between loadAsync and loadSync; there is room for only one asset at
     * a time.
     */
    private Pixmap pixmap;


    public FilePixmapLoader(FileHandleResolver resolver) {
        super( resolver );
    }

    @Override
    public void loadAsync(AssetManager manager
            , String fileName
            , FileHandle file
            , AssetLoaderParameters parameter) {

        // Parameters must be a PixmapLoaderParameters or null, otherwise this cast throws
        // ClassCastException.
        readPixmap( manager, fileName, file, (PixmapLoaderParameters) parameter );
    }

    public void readPixmap(AssetManager manager
            , String fileName
            , FileHandle file
            , PixmapLoaderParameters parameter) {
        pixmap = new Pixmap( file );
        // Runs inside loadAsync, off the render thread under AssetManager, before the manager gets
        // the pixmap. A null parameter object or null callback skips it.
        if( parameter != null && parameter.callback != null )
            parameter.callback.onPixmapLoaded( fileName, pixmap );
    }

    @Override
    public Object loadSync(AssetManager manager
            , String fileName
            , FileHandle file
            , AssetLoaderParameters parameter) {

        return takePixmap( manager, fileName, file, (PixmapLoaderParameters) parameter );
    }

    public Pixmap takePixmap(AssetManager manager
            , String fileName
            , FileHandle file
            , PixmapLoaderParameters parameter) {

        Pixmap pix = pixmap;
        // Emptying the slot means the loader keeps no reference after handing over. Calling
        // loadSync again without a fresh loadAsync returns null.
        pixmap = null;
        return pix;
    }

    @Override
    public Array getDependencies(String fileName
            , FileHandle file
            , AssetLoaderParameters parameter) {

        return collectDependencies( fileName, file, (PixmapLoaderParameters) parameter );
    }

    public Array<AssetDescriptor> collectDependencies(String fileName
            , FileHandle file
            , PixmapLoaderParameters parameter) {

        // Null means no dependencies for AssetManager to load first.
        return null;
    }
}
