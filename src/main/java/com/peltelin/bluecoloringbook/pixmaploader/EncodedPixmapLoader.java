/*
 * Asset loader for an AssetManager that reads pixmaps from files through CimCodec.read. Loading
 * has two steps: loadAsync decodes the file into the pixmap field, then loadSync hands that pixmap
 * to the manager and clears the field. The two calls must therefore come in that order for the
 * same asset. An optional callback in PixmapLoaderParameters hears about each pixmap as soon as it
 * is decoded, before the manager receives it.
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
import com.peltelin.gdx.support.CimCodec;

public class EncodedPixmapLoader extends AsynchronousAssetLoader {

    /**
     * Single slot holding the decoded pixmap between loadAsync and loadSync, so it carries one
     * asset at a time.
     */
    private Pixmap pixmap;

    public EncodedPixmapLoader(FileHandleResolver resolver) {
        super( resolver );
    }

    @Override
    public void loadAsync(AssetManager manager
            , String fileName
            , FileHandle file
            , AssetLoaderParameters parameter) {

        // Parameters must be a PixmapLoaderParameters or null; any other subtype makes this cast
        // throw ClassCastException.
        readPixmap( manager, fileName, file, (PixmapLoaderParameters) parameter );
    }

    public void readPixmap(AssetManager manager
            , String fileName
            , FileHandle file
            , PixmapLoaderParameters parameter) {
        pixmap = CimCodec.read( file );
        // Called from loadAsync, which AssetManager runs off the render thread. A null parameter
        // object or null callback skips the notification.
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
        // Clearing the slot drops the loader's reference once the manager owns the pixmap. A
        // second loadSync without a new loadAsync would return null.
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

        // Null tells AssetManager the asset depends on nothing else.
        return null;
    }
}
