package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.peltelin.bluecoloringbook.pixmaploader.EncodedPixmapLoader;
import com.peltelin.bluecoloringbook.pixmaploader.FilePixmapLoader;
import com.peltelin.bluecoloringbook.thumbnail.ThumbDescriptor;

/**
 * Loads thumbnails in the background and keeps each as a drawable, keyed by its file name. Files
 * ending in .cim are decoded by EncodedPixmapLoader, all others by FilePixmapLoader. Textures are
 * made on the render thread, in update, while holding the shared lock.
 */
public class AtlasLoader implements Disposable {

    public interface AtlasListener {
        /** Called on the render thread once the descriptor's drawable is ready. */
        void onLoaded(AtlasLoader loader, ThumbDescriptor descriptor);
    }

    private final AssetManager manager;
    private final AtlasListener listener;
    private final Object lock;
    private final Array<ThumbDescriptor> queued = new Array<>();
    private final Array<ThumbDescriptor> loading = new Array<>();
    private final ObjectMap<String, TextureRegionDrawable> drawables = new ObjectMap<>();
    private boolean started;

    public AtlasLoader(FileHandleResolver resolver, AtlasListener listener, Object lock) {
        this.listener = listener;
        this.lock = lock;
        manager = new AssetManager(resolver);
        manager.setLoader(Pixmap.class, new FilePixmapLoader(resolver));
        manager.setLoader(Pixmap.class, ".cim", new EncodedPixmapLoader(resolver));
    }

    /**
     * Queues a descriptor; nothing is read before the first load, after it loading starts at once.
     */
    public void add(ThumbDescriptor descriptor) {
        queued.add(descriptor);
        if (started) {
            load();
        }
    }

    /**
     * Starts loading every descriptor queued since the last call.
     */
    public void load() {
        started = true;
        for (ThumbDescriptor descriptor : queued) {
            manager.load(descriptor);
            loading.add(descriptor);
        }
        queued.clear();
    }

    /**
     * Advances loading; call once a frame on the render thread.
     */
    public void update() {
        manager.update();
        for (int i = loading.size - 1; i >= 0; i--) {
            ThumbDescriptor descriptor = loading.get(i);
            if (manager.isLoaded(descriptor.fileName)) {
                loading.removeIndex(i);
                if (!drawables.containsKey(descriptor.fileName)) {
                    Texture texture;
                    synchronized (lock) {
                        texture = new Texture(manager.get(descriptor.fileName, Pixmap.class));
                    }
                    drawables.put(descriptor.fileName, new TextureRegionDrawable(texture));
                }
                listener.onLoaded(this, descriptor);
            }
        }
    }

    public boolean contains(String fileName) {
        return drawables.containsKey(fileName);
    }

    public TextureRegionDrawable getDrawable(String fileName) {
        return drawables.get(fileName);
    }

    /**
     * Forgets every descriptor; the thumbnails already made are kept for reuse until dispose.
     */
    public void clear() {
        queued.clear();
        loading.clear();
        manager.clear();
    }

    @Override
    public void dispose() {
        clear();
        for (TextureRegionDrawable drawable : drawables.values()) {
            drawable.getRegion().getTexture().dispose();
        }
        drawables.clear();
        manager.dispose();
    }
}
