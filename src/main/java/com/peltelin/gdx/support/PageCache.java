/*
 * Displays an editable page as a scene2d widget: the source pixmap is blended over the overlay
 * pixmap into the composite pixmap, the composite is uploaded to a texture, and that texture is
 * drawn through the canvas shader into an offscreen framebuffer whose image is shown by a single
 * Image child. Zoom, pan and pinch calls only resize and move that Image, clamping its position
 * against the widget bounds, while act recomposes and re-renders whenever the dirty flag is set.
 * Every offscreen render borrows the stage's batch, so rendering waits until the widget is on a
 * stage. Pixmaps can be saved as they are or as a downscaled square render.
 */
package com.peltelin.gdx.support;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Scaling;

import com.peltelin.gdx.support.layer.ColorListener;
import com.peltelin.gdx.support.layer.Layer;
import com.peltelin.gdx.pixmap2.PixmapDisposer;

import java.nio.Buffer;

/**
 * A zoomable, pannable widget that shows the source pixmap drawn over an
 * overlay pixmap, rendered through the canvas shader into a framebuffer.
 */
public class PageCache extends WidgetGroup implements Disposable {
    private static final String tag = PageCache.class.getSimpleName();
    /**
     * Set by the first layout so that only it centers the image; later layouts just re-apply the
     * zoom.
     */
    private boolean laidOut;
    /**
     * Package-private and never set to true in this class; while it is true, act recomposes and
     * re-renders on every frame, and compose clears it.
     */
    boolean dirty;
    private ColorTarget colorTarget;
    /**
     * Kept within minZoom..maxZoom by zoomAt; at 1 the image fits the widget exactly.
     */
    private float zoom = 1f;
    private float minZoom = .1f;
    private float maxZoom = 10f;
    /**
     * Zoom when beginPinch was called; pinch scales from it rather than from the live zoom, so
     * ratios within one gesture do not compound.
     */
    private float zoomAtDragStart = 1f;
    private final ErrorListener errorListener;
    
    /** Source image, drawn on top of the overlay. Can be saved. */
    final Pixmap sourcePixmap;
    
    /** Overlay image loaded from file or created blank. Can be saved. */
    final Pixmap overlayPixmap;
    
    /** Composite image with the source drawn over the overlay image. */
    final Pixmap compositePixmap;
    private final ArrayMap<String, Object> properties;
    private final Array<Layer> layers;
    private final Array<ColorListener> colorListeners;
    private final ShaderProgram canvasShader;
    final Color tint;
    private final Texture sourceTexture;
    private final FrameBuffer frameBuffer;
    private final Texture frameTexture;
    private final TextureRegion frameRegion;
    private final Image image;
    /**
     * Extra margin, in widget units, that panBy lets the image move past its flush limits; it
     * scales from zero at minZoom to its full value at maxZoom.
     */
    private final Vector2 panOffset;
    /**
     * Reusable temporaries that avoid allocation per event; zoomAt and pinch overwrite them before
     * reading, so they carry no state between calls.
     */
    private final Vector2 scratch;
    private final Vector2 stageCenter;
    /**
     * Passed to the canvas shader as u_step, in texture coordinates: a pixel distance divided by
     * the pixmap size.
     */
    private final Vector2 texelStep;
    /**
     * Pinch midpoint movement already applied by earlier pinch calls in the current gesture.
     */
    private final Vector2 dragOffset;

    /**
     * Takes ownership of the three pixmaps in result, which are disposed with this widget. The
     * texture comes from the composite while the framebuffer and texel step are sized from the
     * source, so the two are expected to share dimensions.
     */
    PageCache(LoadResult result) {
        setTransform(false);
        this.errorListener = result.listener;
        this.sourcePixmap = result.source;
        this.overlayPixmap = result.overlay;
        this.compositePixmap = result.composite;
        this.properties = new ArrayMap<>();
        this.layers = new Array<>();
        this.colorListeners = new Array<>();
        this.canvasShader = compileShader("canvas.vert", "canvas.frag",result.shaderFallback);
        this.tint = new Color();

        int w = sourcePixmap.getWidth();
        int h = sourcePixmap.getHeight();
        this.sourceTexture = new Texture(compositePixmap);
        sourceTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        this.frameBuffer = createFrameBuffer(w, h);
        this.frameTexture = frameBuffer.getColorBufferTexture();
        this.frameRegion = new TextureRegion(frameTexture);
        // Framebuffer color textures are stored bottom-up, so the region is flipped vertically for
        // the Image to show it upright.
        frameRegion.flip(false, true);
        this.image = new Image(frameRegion);
        image.setScaling(Scaling.fit);
        addActor(image);
        // Cleared to transparent white so the image shows nothing stale before the first render.
        clearFrameBuffer();
        // renderFrame needs the stage's batch, which is not available during construction, so the
        // first render is queued as an action that runs when the image first acts on a stage.
        image.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                renderFrame();
            }
        }));
        this.panOffset = new Vector2();
        this.scratch = new Vector2();
        this.stageCenter = new Vector2();
        // Default step is a fifth of a texel per axis, e.g. 0.0002 for a 1000-pixel-wide page.
        this.texelStep = new Vector2(.2f / w, .2f / h);
        this.dragOffset = new Vector2();
    }

    /**
     * Pushes the current tint to the new target at once, so a null target throws here.
     */
    public void setColorTarget(ColorTarget colorTarget) {
        this.colorTarget = colorTarget;
        this.colorTarget.setColor(tint);
    }

    public ColorTarget getColorTarget() {
        return colorTarget;
    }

    /**
     * Only stores the margin; it takes effect at the next panBy, which zoomAt also calls.
     */
    public void setPanOffset(float x, float y) {
        panOffset.set(x, y);
    }

    /**
     * Moves the image by (x, y) and clamps it: an image smaller than the widget is pinned at
     * center, a larger one may slide until its edges are flush with the widget's, plus the
     * zoom-scaled margin. Example: a widget 800 wide, an image 1600 wide and panOffset.x 100 at
     * maxZoom give xOffset 100 and wDiff -800, so x is clamped to [-900, 100]. With an image 400
     * wide at minZoom, xOffset 0 and wDiff 400 give [200, 200], which is centered.
     */
    public void panBy(float x, float y) {
        float pw = getWidth();
        float ph = getHeight();
        float cw = image.getWidth();
        float ch = image.getHeight();
        float zoomFactor = (zoom - minZoom) / (maxZoom - minZoom);
        float xOffset = panOffset.x * zoomFactor;
        float yOffset = panOffset.y * zoomFactor;
        float wDiff = pw - cw;
        float hDiff = ph - ch;
        float minX = Math.min(wDiff / 2, wDiff - xOffset);
        float maxX = Math.max(wDiff / 2, xOffset);
        float minY = Math.min(hDiff / 2, hDiff - yOffset);
        float maxY = Math.max(hDiff / 2, yOffset);
        float newX = MathUtils.clamp(image.getX() + x, minX, maxX);
        float newY = MathUtils.clamp(image.getY() + y, minY, maxY);

        image.setPosition(newX, newY);
    }

    /**
     * Uses the widget's own size, so it only centers correctly after layout has sized the widget.
     */
    public void centerImage() {
        float pw = getWidth();
        float ph = getHeight();
        image.setPosition(pw / 2, ph / 2, Align.center);
    }

    /**
     * Does not re-clamp the current zoom; the new range applies from the next zoomAt.
     */
    public void setZoomRange(float min, float max) {
        this.minZoom = min;
        this.maxZoom = max;
    }

    /**
     * Zooms around the middle of the stage, which is the widget's center only when the two
     * coincide.
     */
    public void zoomToCenter(float zoom) {
        Stage stage = getStage();
        stageCenter.set(stage.getWidth() / 2, stage.getHeight() / 2);
        zoomAt(zoom, stageCenter);
    }

    public void zoomBy(float z) {
        zoomToCenter(zoom + z);
    }

    /**
     * Changes the zoom while keeping the point under position in place, then re-clamps the pan.
     * Does nothing until the widget is at least one unit in each direction.
     */
    public void zoomAt(float newZoom, Vector2 position) {
        float pw = getWidth();
        float ph = getHeight();
        if ((pw < 1) || (ph < 1)) {
            return;
        }
        float cw = image.getWidth();
        float ch = image.getHeight();
        scratch.set(position);
        image.stageToLocalCoordinates(scratch);
        // Fraction of the image under the position, e.g. local x 250 on a 1000-wide image gives
        // 0.25; the same fractions place the image again after resizing.
        float xa = scratch.x / cw;
        float ya = scratch.y / ch;
        ActorLayout.getStageAnchor(image, xa, ya, scratch);
        float nax = scratch.x;
        float nay = scratch.y;

        zoom = MathUtils.clamp(newZoom, minZoom, maxZoom);

        // Fits the image's aspect ratio into the zoomed widget size: a 1000x500 image in an
        // 800x600 widget at zoom 2 targets 1600x1200 and becomes 1600x800.
        Vector2 size = Scaling.fit.apply(cw, ch, pw * zoom, ph * zoom);
        image.setSize(size.x, size.y);

        ActorLayout.placeAtStageAnchor(image, nax, nay, xa, ya, scratch);

        panBy(0, 0); // trigger bounds verification
    }

    /**
     * Call at the start of each pinch gesture, before pinch, to reset the baseline zoom and the
     * applied pan.
     */
    public void beginPinch() {
        zoomAtDragStart = zoom;
        dragOffset.setZero();
    }

    /**
     * Pointers are in screen coordinates. The new zoom is the current pointer distance over the
     * initial one times the zoom at beginPinch, e.g. 100 apart growing to 150 from zoom 2 gives 3.
     * Movement of the pointers' midpoint pans the image, then the zoom centers on the current
     * midpoint.
     */
    public void pinch(Vector2 initialPointer1, Vector2 initialPointer2,
            Vector2 pointer1, Vector2 pointer2) {
        Stage stage = getStage();
        float iDist = initialPointer1.dst(initialPointer2);
        float dist = pointer1.dst(pointer2);
        // Distances under one pixel are rejected so the ratio cannot divide by zero or collapse
        // the zoom.
        if ((dist < 1) || (iDist < 1)) {
            Gdx.app.error(tag, "zero length");
            return;
        }
        float newZoom = (dist / iDist) * zoomAtDragStart;
        scratch.set(initialPointer2).add(initialPointer1).scl(.5f);
        stage.screenToStageCoordinates(scratch);
        stageCenter.set(pointer2).add(pointer1).scl(.5f);
        stage.screenToStageCoordinates(stageCenter);
        float xOffset = stageCenter.x - scratch.x;
        float yOffset = stageCenter.y - scratch.y;
        // Only the increment since the last call is panned: a total movement of 15 after 10
        // already applied pans by 5.
        panBy(xOffset - dragOffset.x, yOffset - dragOffset.y);
        zoomAt(newZoom, stageCenter);
        dragOffset.set(xOffset, yOffset);
    }

    public void saveOverlay(FileHandle file) {
        CimCodec.write(file, overlayPixmap);
    }

    public void saveSource(FileHandle file) {
        CimCodec.write(file, sourcePixmap);
    }

    /**
     * The downscaled size-by-size copy is disposed once written, even if the write throws.
     */
    public void saveScaled(FileHandle file, int size) {
        Pixmap pix = renderPixmap(size);
        try {
            CimCodec.write(file, pix);
        } finally {
            pix.dispose();
        }
    }

    public void saveOverlay(PixmapSaver saver, FileHandle file, PixmapWriter writer) {
        saver.save(file, overlayPixmap, writer);
    }

    public void saveSource(PixmapSaver saver, FileHandle file, PixmapWriter writer) {
        saver.save(file, sourcePixmap, writer);
    }

    /**
     * The rendered pixmap is not disposed here; it goes to the saver together with a
     * PixmapDisposer built for it.
     */
    public void saveScaled(PixmapSaver saver, FileHandle file, PixmapWriter writer, int size) {
        Pixmap pix = renderPixmap(size);
        saver.save(file, pix, writer, new PixmapDisposer(pix));
    }

    /**
     * Returns the live tint object, so changing it directly skips setColor and its notifications.
     */
    @Override
    public Color getColor() {
        return tint;
    }

    /**
     * Updates the tint, the source pixmap's drawing color, the color target when one is set, and
     * each listener, in that order; the Actor's own color is left unchanged.
     */
    @Override
    public void setColor(float r, float g, float b, float a) {
        this.tint.set(r, g, b, a);
        sourcePixmap.setColor(r, g, b, a);
        if (colorTarget != null) {
            colorTarget.setColor(tint);
        }
        for (ColorListener l : colorListeners) {
            l.onColorChanged(r, g, b, a);
        }
    }

    @Override
    public void setColor(Color color) {
        setColor(color.r, color.g, color.b, color.a);
    }
    
    /**
     * Takes a step in pixels and stores it in texture units, e.g. 1 on a 500-pixel-wide source
     * gives 0.002.
     */
    public void setTexelStep(float u, float v) {
        int pw = sourcePixmap.getWidth();
        int ph = sourcePixmap.getHeight();
        texelStep.set(u / pw, v / ph);
    }

    /**
     * x and y are image-local, as the other overload passes them. Each is scaled by source size
     * over image size, and with flip y is measured from the top: a 500x500 image of a 1000x1000
     * source maps local (100, 0) to nY 499 and pixel (200, 998). Results are fractional and not
     * clamped.
     */
    public Vector2 stageToPixel(float x, float y, Vector2 out, boolean flip) {
        float nY = flip ? (image.getHeight() - y - 1) : y;
        out.x = x / image.getWidth() * sourcePixmap.getWidth();
        out.y = nY / image.getHeight() * sourcePixmap.getHeight();
        return out;
    }

    /**
     * Converts out from stage to image-local coordinates in place, then overwrites it with the
     * pixel position.
     */
    public Vector2 stageToPixel(Vector2 out, boolean flip) {
        image.stageToLocalCoordinates(out);
        return stageToPixel(out.x, out.y, out, flip);
    }
    
    /**
     * Forwards to the listener when one was supplied; otherwise the error is dropped.
     */
    void notifyError(ColorTarget target, Throwable ex) {
        if (errorListener != null) {
            errorListener.onError(ex);
        }
    }

    /**
     * Create the framebuffer the page is rendered into.
     */
    protected FrameBuffer createFrameBuffer(int w, int h) {
        // Called from the constructor, so an override runs before a subclass's own fields are
        // initialized. Prefers RGB888, falls back to RGB565, and has no depth buffer.
        return FrameBufferFactory.createFrameBuffer(Format.RGB888, Format.RGB565, w, h, false);
    }

    /**
     * Draws with the batch's default shader and restores the caller's shader afterward. size must
     * not exceed the larger texture side, which sets the downscaler's square buffer size; a
     * downscaler is created and disposed for each call.
     */
    private Pixmap renderPixmap(int size) {
        Batch batch = getStage().getBatch();
        ShaderProgram shader = batch.getShader();
        batch.setShader(null);
        int maxSize = Math.max(sourceTexture.getWidth(), sourceTexture.getHeight());
        TextureDownscaler downscaler = new TextureDownscaler(
                Format.RGB888, Format.RGB565, maxSize, batch);
        Pixmap pix = downscaler.downscale(sourceTexture, size);
        downscaler.dispose();
        batch.setShader(shader);
        return pix;
    }
    
    /**
     * Transparent white, the same clear that renderFrame uses.
     */
    private void clearFrameBuffer() {
        frameBuffer.begin();
        Gdx.gl.glClearColor(1f, 1f, 1f, 0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        frameBuffer.end();
    }
    
    /**
     * Fills the composite with its current color, draws the overlay and then the source at the
     * origin with the composite's blending mode, and uploads the result into sourceTexture.
     */
    private void compose() {
        ((Buffer) overlayPixmap.getPixels()).position(0);
        ((Buffer) sourcePixmap.getPixels()).position(0);
        compositePixmap.fill();
        compositePixmap.drawPixmap(overlayPixmap, 0, 0);
        compositePixmap.drawPixmap(sourcePixmap, 0, 0);
        sourceTexture.draw(compositePixmap, 0, 0);
        dirty = false;
    }
    
    /**
     * Draws sourceTexture through the canvas shader into the framebuffer at one texel per pixel.
     * It borrows the stage batch and leaves its projection changed, and is called only from act
     * and the constructor's queued action, both of which run during act rather than draw.
     */
    private void renderFrame() {
        Batch batch = getStage().getBatch();
        int w = sourcePixmap.getWidth();
        int h = sourcePixmap.getHeight();
        frameBuffer.begin();
        Gdx.gl.glClearColor(1f, 1f, 1f, 0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.getProjectionMatrix().setToOrtho2D(0, 0, w, h);
        batch.setShader(canvasShader);
        batch.begin();
        // Set after begin because the batch binds its shader only inside begin.
        canvasShader.setUniformf("u_step", texelStep);
        batch.draw(sourceTexture, 0, 0, w, h);
        batch.end();
        batch.setShader(null);
        frameBuffer.end();
    }
    
    /**
     * If shaderFallback is false, a failed compile throws. If it is true, the default sprite shader is used.
     * Turning pedantic off, which is a global setting, stops setting u_step on that shader from
     * throwing.
     */
    private ShaderProgram compileShader(String vertFileName, String fragFileName, boolean shaderFallback) {
        ShaderProgram shader = new ShaderProgram(
                Gdx.files.classpath("com/peltelin/gdx/graphics/shaders/" + vertFileName),
                Gdx.files.classpath("com/peltelin/gdx/graphics/shaders/" + fragFileName));
        Gdx.app.log(tag, "compiled: " + shader.isCompiled() + ": " + shader.getLog());
        if (!shader.isCompiled()) {
            shader.dispose();
            if (!shaderFallback) {
            throw new IllegalStateException("shader compilation failed. Shader: "
                    + vertFileName + ", "
                    + fragFileName + ": "
                    + shader.getLog());
            }
            shader = SpriteBatch.createDefaultShader();
            ShaderProgram.pedantic = false;
        }
        return shader;
    }
    
    /**
     * Outside the dirty case the framebuffer keeps its last frame.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        if (dirty) {
            compose();
            renderFrame();
        }
    }
    
    /**
     * Each layout re-applies the current zoom so the image refits a resized widget.
     */
    @Override
    public void layout() {
        super.layout();
        if (!laidOut) {
            centerImage();
            laidOut = true;
        }
        zoomToCenter(zoom);
    }

    /**
     * Layers draw after the children, on top of the image, with the same batch and alpha.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        for (Layer layer : layers) {
            layer.draw(batch, parentAlpha);
        }
    }

    /**
     * frameTexture and frameRegion belong to the framebuffer and are freed with it.
     */
    @Override
    public void dispose() {
        canvasShader.dispose();
        frameBuffer.dispose();
        sourcePixmap.dispose();
        overlayPixmap.dispose();
        compositePixmap.dispose();
        sourceTexture.dispose();
        removeActor(image);
    }

    /**
     * Filled by PageLoader's background task; when error is set, any pixmap not yet assigned at
     * the failure stays null.
     */
    static class LoadResult {
        Pixmap source;
        Pixmap overlay;
        Pixmap composite;
        ErrorListener listener;
        Exception error;
        boolean shaderFallback = false;
    }
    
    /**
     * Receives the errors passed to notifyError.
     */
    public interface ErrorListener {
        void onError(Throwable ex);
    }
}
