/*
 * Decodes a source image and an optional overlay on one background thread and packs them into a
 * LoadResult, together with an RGBA8888 composite that draws the overlay and then the source over
 * opaque white; a PageCache is later built from that result. Callers set the files, listener and
 * shader fallback, call start once, poll isDone, then check getError and call createPageCache on
 * the GL thread, because the PageCache constructor creates textures, a shader and a framebuffer.
 * Any exception during loading is caught and stored in the result rather than thrown.
 */
package com.peltelin.gdx.support;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncResult;
import com.badlogic.gdx.utils.async.AsyncTask;

import com.peltelin.gdx.support.PageCache.LoadResult;

import java.nio.Buffer;

/**
 * Creates a {@link PageCache} in the background.
 * 
 */
public class PageLoader implements Disposable {
    /**
     * Read by the background task when it runs, not when start is called.
     */
    FileHandle source;
    FileHandle overlay;
    PageCache.ErrorListener listener;
    /**
     * Null until start; isDone, getError and createPageCache dereference it.
     */
    private AsyncResult<LoadResult> result;
    boolean shaderFallback = false;

    private final AsyncExecutor executor;

    public PageLoader() {
        // A single worker thread, so at most one load runs at a time.
        this.executor = new AsyncExecutor(1);
    }
    
    /**
     * Sets whether the page falls back to the default shader when the canvas
     * shader fails to compile, instead of throwing.
     * @param shaderFallback
     */
    public void setShaderFallback(boolean shaderFallback) {
        this.shaderFallback = shaderFallback;
    }

    public PageLoader setSource(FileHandle file) {
        this.source = file;
        return this;
    }

    public PageLoader setOverlay(FileHandle file) {
        this.overlay = file;
        return this;
    }

    public PageLoader setListener(PageCache.ErrorListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only the first call submits. Later calls are ignored even if the setters changed. The lock
     * is held while the pixmaps are blended.
     */
    public void start(Object lock) {
        if (result == null) {
            result = executor.submit(new LoadTask(lock));
        }
    }
    
    public boolean isDone() {
        return result.isDone();
    }

    /**
     * Null while the load is still running or when it succeeded.
     */
    public Exception getError() {
        return result.isDone() ? result.get().error : null;
    }
    
    /**
     * Returns null while still loading; each call after completion builds a new PageCache over the
     * same pixmaps.
     */
    public PageCache createPageCache() {
        PageCache pageCache = null;
        if (result.isDone()) {
            LoadResult loadResult = result.get();
            pageCache = new PageCache(loadResult);
        }
        return pageCache;
    }

    @Override
    public void dispose() {
        executor.dispose();
    }
    
    private class LoadTask implements AsyncTask<LoadResult> {
        private final Object lock;

        public LoadTask(Object lock) {
            this.lock = lock;
        }
        
        @Override
        public LoadResult call() {
            return load();
        }

        /**
         * A cim extension in any letter case goes through CimCodec; anything else goes to Pixmap's
         * own decoder.
         */
        private Pixmap decode(FileHandle file) {
            return file.extension().equalsIgnoreCase("cim") 
                    ? CimCodec.read(file) : new Pixmap(file);
        }
        
        public LoadResult load() {
            LoadResult result = new LoadResult();
            try {
                result.listener = listener;
                result.shaderFallback = shaderFallback;
                result.source = decode(source);
                int pw = result.source.getWidth();
                int ph = result.source.getHeight();
                // An overlay that is null or missing on disk becomes a blank pixmap in the
                // source's size and format, filled opaque white; a loaded overlay keeps its own
                // size.
                boolean existingOverlay = (overlay != null) && overlay.exists();
                result.overlay = existingOverlay ?
                        decode(overlay) : new Pixmap(pw, ph, result.source.getFormat());
                result.overlay.setColor(1, 1, 1, 1);
                if (!existingOverlay) {
                    result.overlay.fill();
                }
                // Sized from the source, so an overlay larger than the source is cropped at the
                // right and bottom.
                result.composite = new Pixmap(pw, ph, Format.RGBA8888);
                result.composite.setColor(1, 1, 1, 1);
                result.composite.fill();
                ((Buffer) result.overlay.getPixels()).position(0);
                ((Buffer) result.source.getPixels()).position(0);
                // Only the blend holds the caller's lock; decoding runs outside it. SourceOver is
                // set for the two draws and the previous mode is restored.
                synchronized (lock) {
                    Pixmap.Blending oldBlend = result.composite.getBlending();
                    result.composite.setBlending(Pixmap.Blending.SourceOver);
                    result.composite.drawPixmap(result.overlay, 0, 0);
                    result.composite.drawPixmap(result.source, 0, 0);
                    result.composite.setBlending(oldBlend);
                }
                ((Buffer) result.composite.getPixels()).position(0);

            } catch (Exception ex) {
                result.error = ex;
            }
            return result;
        }
    }
}
