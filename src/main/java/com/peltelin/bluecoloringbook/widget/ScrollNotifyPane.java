/*
 * A touch-down listener records the visual scroll y and clears the dragged flag. Every later
 * visual scroll update is compared with that recorded value, so the listener fires at most once
 * between two touch downs.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * Notifies the listener once per touch, when the visual scroll y moves more than threshold from
 * where the touch began.
 */
public class ScrollNotifyPane extends ScrollPane {

    private final ScrollListener listener;
    private float threshold;
    private float scrollStartY;
    private boolean dragged;

    public ScrollNotifyPane(Actor widget, float threshold, ScrollListener listener) {
        super(widget);
        this.listener = listener;
        this.threshold = threshold;
        this.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                scrollStartY = getVisualScrollY();
                dragged = false;
                // Returning false leaves the touch unclaimed, so the pane's own drag handling
                // still receives it.
                return false;
            }
        });
    }

    @Override
    protected void visualScrollY(float pixelsY) {
        super.visualScrollY(pixelsY);
        // The comparison is strict: with threshold 20 and a start of 100, y = 120 does not fire
        // and y = 121 does.
        if (!dragged && Math.abs(pixelsY - scrollStartY) > threshold) {
            dragged = true;
            listener.onScroll();
        }
    }

    public interface ScrollListener {
        void onScroll();
    }
}
