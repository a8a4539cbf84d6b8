package com.peltelin.bluecoloringbook.robo;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.peltelin.bluecoloringbook.AndroidLauncher;
import com.peltelin.bluecoloringbook.ColoringApp;
import com.peltelin.bluecoloringbook.screen.BaseScreen;
import com.peltelin.bluecoloringbook.widget.ItemButton;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the real AndroidLauncher under Robolectric and drives it the way a user would: frames of
 * the game loop, touches through the libGDX view, the back key.
 */
public final class AppDriver {
    public static final int WIDTH = 720;
    public static final int HEIGHT = 1280;

    public final ActivityController<AndroidLauncher> controller;

    private AppDriver(ActivityController<AndroidLauncher> controller) {
        this.controller = controller;
    }

    /**
     * Creates the activity, runs create() and the first frames, and waits for the first real screen.
     * Robolectric's MediaPlayer plays any track as 2.5 s of silence.
     */
    public static AppDriver start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        AppDriver app = new AppDriver(Robolectric.buildActivity(AndroidLauncher.class).setup());
        GdxTestLoop.start(WIDTH, HEIGHT);
        app.until("the picture select screen", () -> app.screenName().equals("PictureSelectScreen"));
        return app;
    }

    public AndroidLauncher activity() {
        return controller.get();
    }

    public ColoringApp game() {
        return (ColoringApp) Gdx.app.getApplicationListener();
    }

    /** Game's own screen field: BaseGame.getScreen() only takes the app's BaseScreens. */
    public Screen screen() {
        return (Screen) read(Game.class, "screen", game());
    }

    public String screenName() {
        Screen screen = screen();
        return screen == null ? "" : screen.getClass().getSimpleName();
    }

    /** The stage of the current screen (a field of the app's BaseScreen). */
    public Stage stage() {
        return (Stage) read(BaseScreen.class, "stage", screen());
    }

    public static Object read(Class<?> type, String name, Object target) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** n frames of the game loop, each followed by the Android main looper's due tasks. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            GdxTestLoop.frames(1);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Runs frames (with real time passing) until the condition holds; fails after 20 s. */
    public void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " (screen: " + screenName() + ")");
            }
            frames(1);
            sleep(10);
        }
    }

    /** Every label text on the current stage, in drawing order. */
    public Array<String> texts() {
        Array<String> out = new Array<>();
        collectTexts(stage().getRoot(), out);
        return out;
    }

    private static void collectTexts(Actor actor, Array<String> out) {
        if (!actor.isVisible()) return;
        if (actor instanceof Label) out.add(((Label) actor).getText().toString());
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collectTexts(child, out);
        }
    }

    /** The first visible actor of the type (and, when text is given, holding a label with it). */
    public <T extends Actor> T find(Class<T> type, String text) {
        T found = find(stage().getRoot(), type, text);
        if (found == null) throw new AssertionError("no " + type.getSimpleName() + " " + (text == null ? "" : "\"" + text + "\"") + " on " + screenName());
        return found;
    }

    /** Every visible actor of the type on the current stage. */
    public <T extends Actor> Array<T> findAll(Class<T> type) {
        Array<T> out = new Array<>();
        collect(stage().getRoot(), type, out);
        return out;
    }

    /** The picture button with this "category/name" path, once the list has been laid out. */
    public ItemButton picture(String path) {
        settle(300);
        for (ItemButton button : findAll(ItemButton.class)) {
            if (button.getItem().buildPath().toString().equals(path)) return button;
        }
        throw new AssertionError("no picture " + path + " on " + screenName());
    }

    private static <T extends Actor> void collect(Actor actor, Class<T> type, Array<T> out) {
        if (!actor.isVisible()) return;
        if (type.isInstance(actor)) out.add(type.cast(actor));
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collect(child, type, out);
        }
    }

    private static <T extends Actor> T find(Actor actor, Class<T> type, String text) {
        if (!actor.isVisible()) return null;
        if (type.isInstance(actor) && (text == null || hasText(actor, text))) return type.cast(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                T found = find(child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean hasText(Actor actor, String text) {
        if (actor instanceof Label) return ((Label) actor).textEquals(text);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) if (hasText(child, text)) return true;
        }
        return false;
    }

    /** Taps the middle of the actor through the libGDX view, then lets a frame process it. */
    public void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tapStage(p.x, p.y);
    }

    /** Taps a point given in stage coordinates. */
    public void tapStage(float x, float y) {
        Vector2 s = stage().stageToScreenCoordinates(new Vector2(x, y));
        tapScreen(s.x, s.y);
    }

    /** Taps a point given in screen pixels (y down), as a finger would. */
    public void tapScreen(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    /** Drags a finger between two stage points in ten moves, e.g. to scroll a list. */
    public void drag(float x1, float y1, float x2, float y2) {
        Vector2 from = stage().stageToScreenCoordinates(new Vector2(x1, y1));
        Vector2 to = stage().stageToScreenCoordinates(new Vector2(x2, y2));
        touch(MotionEvent.ACTION_DOWN, from.x, from.y);
        frames(1);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * i / 10, from.y + (to.y - from.y) * i / 10);
            frames(1);
            sleep(15);
        }
        touch(MotionEvent.ACTION_UP, to.x, to.y);
        frames(2);
    }

    /** The Android back key, down and up, then frames to process it. */
    public void back() {
        View view = GdxTestLoop.graphics().getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(2);
    }

    public void touch(int action, float x, float y) {
        View view = GdxTestLoop.graphics().getView();
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Lets actions (bounces, fades) finish: frames with real time passing. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            frames(1);
            sleep(15);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
