/*
 * Schedules a screen switch through Gdx.app.postRunnable. On its first act it posts a RunnableTask
 * and finishes at once. The task runs later on the application thread. There it builds a screen
 * with the ImageLoader and passes it to BaseGame.switchScreen. The screen change therefore happens
 * after act, not inside it.
 */
package com.peltelin.bluecoloringbook.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.peltelin.bluecoloringbook.screen.factory.ImageLoader;
import com.peltelin.gdx.skelapp.BaseGame;

/**
 * PostRunnableAction
 */
public class PostRunnableAction extends Action {

    private BaseGame app;

    private ImageLoader screenFactory;

    private boolean started;

    public void setApp(BaseGame app) {
        this.app = app;
    }

    public void setScreenFactory(ImageLoader screenFactory) {
        this.screenFactory = screenFactory;
    }

    @Override
    public void reset() {
        super.reset();

        this.screenFactory = null;
    }

    @Override
    public boolean act(float delta) {
        if (!started) {
            started = true;
            Gdx.app.postRunnable(new RunnableTask(app, screenFactory));
        }
        return true;
    }

    @Override
    public void restart() {
        started = false;
    }

    /**
     * Copies the app and factory references when it is posted, so later changes to the action's
     * fields do not affect a task already queued.
     */
    public static class RunnableTask implements Runnable {
        private final BaseGame app;

        private final ImageLoader screenFactory;

        public RunnableTask(BaseGame app, ImageLoader screenFactory) {
            this.app = app;
            this.screenFactory = screenFactory;
        }

        @Override
        public void run() {
            app.switchScreen(screenFactory.create(app));
        }
    }
}
