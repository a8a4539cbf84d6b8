/*
 * Tests the filters screen, reached either from a gallery picture's side-menu share or from the
 * coloring screen's share tool. They cover presets, adjustment sliders, line and texture patterns,
 * sending the PNG through a content URI, deleting old share files on destroy, and a button per
 * installed sharing app. Gallery pictures are seeded by writing files into the app's files
 * directory before the app starts. Filter state is read from FiltersScreen's private fields
 * through AppDriver.read.
 */
package com.peltelin.bluecoloringbook.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.ObjectMap;
import com.bitfire.postprocessing.filters.b;
import com.peltelin.bluecoloringbook.PictureSource;
import com.peltelin.bluecoloringbook.robo.AppDriver;
import com.peltelin.bluecoloringbook.robo.GdxTestLoop;
import com.peltelin.bluecoloringbook.screen.layout.PictureSelectScreenLayout;
import com.peltelin.bluecoloringbook.widget.CategoryCard;
import com.peltelin.bluecoloringbook.widget.ItemButton;
import com.peltelin.bluecoloringbook.widget.LabelItem;
import com.peltelin.bluecoloringbook.widget.LabelledImage;
import com.peltelin.bluecoloringbook.widget.SideMenuButtonType;
import com.peltelin.bluecoloringbook.widget.SliderPanel;
import com.peltelin.gdx.filters.filter.ChanMulFilter;
import com.peltelin.gdx.filters.filter.LinesFilter;
import com.peltelin.gdx.filters.filter.MoarFilter;
import com.peltelin.gdx.filters.filter.TiltShiftFilter;
import com.peltelin.gdx.support.CimCodec;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FiltersScreenTest {
    /**
     * The content URI the app must hand out for the shared PNG. The share test matches its bytes
     * against the local file img/gallery/share/animals_0023a-1.png.
     */
    private static final String SHARED = "content://coloring.book.adults.AndroidLauncher/share/animals_0023a-1.png";

    /** animals/0023a saved to the gallery at time 1000, in the three files ColoringScreen writes. */
    private static AppDriver startWithASavedPicture() {
        // Pixmap needs libGDX's native code, which the app has not loaded yet because it is not
        // started.
        GdxNativesLoader.load();
        // A blank 64x64 image. Only the files' presence and paths matter here.
        Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
        for (PictureSource s : new PictureSource[] {PictureSource.Gallery, PictureSource.GalleryBorder, PictureSource.GalleryThumb}) {
            // The paths are built by PictureSource relative to the files directory, which libGDX
            // on Android uses as local storage. So the app later finds
            // img/gallery/pic/animals-0023a-1000.cim, as the first test asserts.
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), s.buildPath("animals", "0023a", 1000L));
            CimCodec.write(new FileHandle(file), pixmap);
        }
        return AppDriver.start();
    }

    /** The gallery's side-menu share of the saved picture. */
    private static void shareFromGallery(AppDriver app) {
        app.tap(app.find(Label.class, "Gallery"));
        CategoryCard card = app.find(CategoryCard.class, null);
        app.tap(card);
        // The card's actions are its open animation. The share button is tapped only after they
        // end, so it is in its final place.
        app.until("the side menu open", () -> !card.hasActions());
        app.tap(card.findButton(SideMenuButtonType.SHARE));
        app.until("the filters screen", () -> app.screenName().equals("FiltersScreen"));
    }

    private static Object field(AppDriver app, String name) {
        return AppDriver.read(FiltersScreen.class, name, app.screen());
    }

    /** Taps the item of a tab page, scrolled into view first as a finger would. */
    private static void tapItem(AppDriver app, String text) {
        // The tappable item is the label's grandparent.
        Actor item = app.find(Label.class, text).getParent().getParent();
        ScrollPane pane = app.find(ScrollPane.class, null);
        // updateVisualScroll jumps the pane to the target instead of animating, and one frame lays
        // it out, so the tap lands on the item's real position.
        pane.scrollTo(item.getX(), item.getY(), item.getWidth(), item.getHeight());
        pane.updateVisualScroll();
        app.frames(1);
        app.tap(item);
    }

    @Test
    public void galleryShareOpensThePictureWherePresetsSlidersLinesAndPatternsApply() {
        AppDriver app = startWithASavedPicture();
        shareFromGallery(app);
        Texture picture = (Texture) field(app, "originalTexture");
        assertEquals("img/gallery/pic/animals-0023a-1000.cim", ((FileTextureData) picture.getTextureData()).getFileHandle().path());

        tapItem(app, "Duo");
        tapItem(app, "Duo"); // a preset tapped again takes its next step
        ChanMulFilter duo = (ChanMulFilter) field(app, "filterOutput");
        // The preset's channel multiplier after two taps, compared through Vector3's text form.
        assertEquals("(0.8862745,0.80784315,0.19607843)", AppDriver.read(ChanMulFilter.class, "channelMultiplier", duo).toString());
        assertNotNull("drawn in the preview chain", AppDriver.read(b.class, "e", duo));

        app.tap(app.find(LabelItem.class, "More"));
        // Parallel arrays: the item whose atlas region is "filter-advanced-" + icons[i] must
        // change only the field names[i]. Intensity lives on the tilt-shift filter and the rest on
        // the other filter, see adjustments.
        String[] icons = {"brightness", "contrast", "saturation", "temperature", "vignette", "fade", "tiltshift"};
        String[] names = {"brightness", "contrast", "saturation", "colorTemperature", "vignetteIntensity", "fadeIntensity", "intensity"};
        // toArray copies the children, so this loop does not share the Array's reusable iterator
        // with the traversals that find and tap run over the same stage.
        for (Actor item : ((Group) field(app, "morePage")).getChildren().toArray()) {
            Image icon = (Image) ((Group) item).getChildren().first();
            String region = ((AtlasRegion) ((TextureRegionDrawable) icon.getDrawable()).getRegion()).name;
            float[] before = adjustments(app, names);
            app.tap(item);
            Group panel = app.find(SliderPanel.class, null).getActor();
            Slider slider = app.find(Slider.class, null);
            // A tap at 90% of the slider's width, on its midline, moves the value well away from
            // where it was.
            Vector2 high = slider.localToStageCoordinates(new Vector2(slider.getWidth() * 0.9f, slider.getHeight() / 2));
            app.tapStage(high.x, high.y);
            app.tap(panel.getChildren().get(2)); // confirm
            // The adjustment counts as applied only once confirming has cleared activeAdjustment.
            app.until("the slider confirmed", () -> field(app, "activeAdjustment") == null);
            float[] after = adjustments(app, names);
            for (int i = 0; i < names.length; i++) {
                // Exact float comparison: the slider item must change its own field and leave the
                // six others bit-for-bit unchanged.
                assertEquals(region + " sets " + names[i], region.equals("filter-advanced-" + icons[i]), before[i] != after[i]);
            }
        }

        app.tap(app.find(LabelItem.class, "Textures"));
        tapItem(app, "Boards");
        LinesFilter lines = (LinesFilter) field(app, "linesFilter");
        assertEquals(8f, (float) AppDriver.read(LinesFilter.class, "patternScale", lines), 0);
        app.tap(app.find(LabelItem.class, "Lines"));
        tapItem(app, "Mortar");
        assertEquals("(0.33333334,0.33333334,0.33333334)", AppDriver.read(LinesFilter.class, "tint", lines).toString());

        // The pattern texture and the preset's shader are captured before leaving, because the
        // screen releases them when it closes.
        Texture patterns = ((TextureAtlas) field(app, "patternAtlas")).getTextures().first();
        ShaderProgram duoShader = (ShaderProgram) AppDriver.read(b.class, "g", duo);
        app.tapStage(50, 1230); // the back button
        app.until("the gallery", () -> app.screenName().equals("PictureSelectScreen"));
        // A disposed libGDX texture has its GL handle reset to 0.
        assertEquals("patterns freed", 0, patterns.getTextureObjectHandle());
        // ShaderProgram keeps a static map from Application to its managed shaders. A disposed
        // shader is no longer listed there.
        Array<Object> managed = ((ObjectMap<Object, Array<Object>>) AppDriver.read(ShaderProgram.class, "shaders", null)).get(Gdx.app);
        assertFalse("the preset's shader freed", managed.contains(duoShader, true));
        Object layout = AppDriver.read(PictureSelectScreen.class, "layout", app.screen());
        // Back from a gallery share must return to the gallery list, not the category list.
        assertEquals(PictureSelectScreenLayout.ItemList.GALLERY, ((PictureSelectScreenLayout) layout).getCurrentList());
    }

    /**
     * Snapshots every adjustment field named in names, in the same order, so before and after can
     * be compared index by index.
     */
    private static float[] adjustments(AppDriver app, String[] names) {
        float[] values = new float[names.length];
        for (int i = 0; i < names.length; i++) {
            boolean tilt = names[i].equals("intensity");
            Object filter = field(app, tilt ? "tiltShiftFilter" : "moarFilter");
            values[i] = (float) AppDriver.read(tilt ? TiltShiftFilter.class : MoarFilter.class, names[i], filter);
        }
        return values;
    }

    @Test
    public void shareAfterColoringSendsAWatermarkedPngThroughTheFileProviderAndBackReturns() throws Exception {
        AppDriver app = AppDriver.start();
        app.tap(app.find(Label.class, "Animals"));
        app.settle(300);
        app.tap(app.find(ItemButton.class, null)); // animals/0023a, a free picture
        app.until("the picture", () -> app.screenName().equals("ColoringScreen")
                && AppDriver.read(ColoringScreen.class, "canvas", app.screen()) != null);
        // Stage coordinates are fixed for the 720x1280 stage that AppDriver starts.
        app.tapStage(360, 760); // a fill inside the ring
        app.tapStage(72, 47); // the toolbar's share: saves, then opens the filters screen
        app.until("the filters screen", () -> app.screenName().equals("FiltersScreen"));

        app.tap(app.find(LabelledImage.class, "More"));
        // The More button starts a chooser, and the send intent itself travels in EXTRA_INTENT.
        Intent send = shadowOf(app.activity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Masking with the read-grant flag checks that the receiver is allowed to read the content
        // URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(SHARED, uri.toString());
        byte[] png;
        // The bytes are read through the content resolver, as the receiving app would read them,
        // and must equal the local share file.
        try (InputStream in = app.activity().getContentResolver().openInputStream(uri)) {
            png = in.readAllBytes();
        }
        assertArrayEquals(Gdx.files.local("img/gallery/share/animals_0023a-1.png").readBytes(), png);
        // The first eight bytes are the standard PNG signature.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, Arrays.copyOf(png, 8));
        Pixmap shared = new Pixmap(png, 0, png.length);
        assertEquals(840, shared.getWidth());
        assertEquals(0xffffffff, shared.getPixel(5, 5)); // the white canvas, and the watermark at its bottom right
        assertNotEquals(0xffffffff, shared.getPixel(510, 790));

        app.tapStage(50, 1230); // the back button
        // Back from a share started on the coloring screen returns to that screen with the same
        // picture.
        app.until("the picture again", () -> app.screenName().equals("ColoringScreen"));
        assertEquals("0023a", AppDriver.read(ColoringScreen.class, "pictureName", app.screen()));
    }

    @Test
    public void onDestroySharesOlderThanSevenDaysAreDeletedButTheNewestIsKept() throws Exception {
        AppDriver app = startWithASavedPicture();
        FileHandle old = Gdx.files.local("img/gallery/share/fairy_0008a-1.png");
        FileHandle recent = Gdx.files.local("img/gallery/share/funny_0009a-1.png");
        FileHandle newest = Gdx.files.local("img/gallery/share/animals_0023a-1.png");
        // Two older share files are written before the share, which then writes the newest file.
        old.writeString("old", false);
        recent.writeString("recent", false);
        shareFromGallery(app);
        app.tap(app.find(LabelledImage.class, "More"));
        // One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
        long day = 24 * 60 * 60 * 1000L;
        // The ages are set after the share so its write does not reset them. The old file is 8
        // days, the recent one 6 days and the newest also 8 days, so the newest survives only
        // because of its place as the latest share.
        old.file().setLastModified(System.currentTimeMillis() - 8 * day);
        recent.file().setLastModified(System.currentTimeMillis() - 6 * day);
        newest.file().setLastModified(System.currentTimeMillis() - 8 * day);

        // The cleanup runs when the activity is destroyed.
        GdxTestLoop.finishAndDestroy(app.controller);
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertTrue(newest.exists());
    }

    @Test
    public void installedPlatformsGetUpToFourButtonsAndTheirShareIsAddressedToThem() {
        // Five packages get a resolver for image/png sends. The row is expected to hold four
        // platform buttons plus More, so one registered package gets no button.
        for (String pkg : new String[] {"com.whatsapp", "com.facebook.katana", "com.twitter.android", "com.google.android.apps.plus", "com.android.email"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Share";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), info);
        }
        AppDriver app = startWithASavedPicture();
        shareFromGallery(app);
        Array<String> buttons = new Array<>();
        for (Actor button : ((Group) field(app, "shareRow")).getChildren()) {
            // Each button's last child is its Label.
            buttons.add(((Label) ((Group) button).getChildren().peek()).getText().toString());
        }
        assertEquals("[Facebook, Twitter, Google+, Email, More]", buttons.toString());

        // A platform button sends directly, addressed to the activity registered for that package,
        // with the same content URI as the More path.
        app.tap(app.find(LabelledImage.class, "Twitter"));
        Intent send = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.twitter.android/com.twitter.android.Share", send.getComponent().flattenToString());
        assertEquals(SHARED, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
