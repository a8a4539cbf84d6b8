/*
 * Draws a non-interactive decoration. A background is stretched over the widget's bounds, then
 * four border strips of the style's width run along its edges, with the border tinted apart from
 * the background.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * decorative widget that draws a background and a rectangular border
 *
 */
public class FrameWidget extends Widget {

	public static class FrameStyle {
		public Drawable background;
		public Drawable border;
		public float borderWidth;

		public FrameStyle(Drawable background, Drawable border, float borderWidth) {
			this.background = background;
			this.border = border;
			this.borderWidth = borderWidth;
		}
	}


	/**
	 * the style for this widget
	 */
	private final FrameStyle style;

	/**
	 * the color of the border
	 */
	private Color borderColor;

	public FrameWidget(FrameStyle style) {
		this.style = style;
		// With touch disabled, hits pass through the frame to the actors beneath it.
		setTouchable(Touchable.disabled);
		// A white tint leaves the border drawable's own colors unchanged until setBorderColor is
		// called.
		borderColor = Color.WHITE;
	}

	public void setBorderColor(Color color) {
		this.borderColor = color;
	}

	public FrameStyle getStyle() {
		return style;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		// The background takes the actor color faded by parentAlpha. The border then replaces this
		// tint with borderColor at the same fade.
		batch.setColor(color.r, color.g, color.b, color.a  * parentAlpha);
		float w = getWidth(), h = getHeight();
		float x = getX();
		float y = getY();

		if(style.background != null) {
			style.background.draw(batch, x, y, w, h);
		}
		if(style.border != null) {
			batch.setColor(borderColor.r, borderColor.g, borderColor.b, borderColor.a  * parentAlpha);
			float bw = style.borderWidth;
			// The strips are drawn bottom, right, top, then left, so each corner is covered twice.
			// With w 100, h 50 and bw 2, the right strip starts at x+98 and the top strip at y+48.
			style.border.draw(batch, x, y, w, bw);
			style.border.draw(batch, x + w - bw, y, bw, h);
			style.border.draw(batch, x, y + h - bw, w, bw);
			style.border.draw(batch, x, y, bw, h);
		}
	}
}
