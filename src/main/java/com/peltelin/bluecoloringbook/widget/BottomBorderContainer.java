/*
 * Wraps a single WidgetGroup in a Container set to fill. After the normal drawing, it paints a
 * strip of the border drawable across the full width at the container's top edge, tinted by the
 * actor color.
 */
package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class BottomBorderContainer extends Container<WidgetGroup> {

	private final Drawable borderDrawable;
	private final float borderHeight;

	public BottomBorderContainer(Drawable borderDrawable, float borderHeight) {
		this.borderDrawable = borderDrawable;
		this.borderHeight = borderHeight;
		fill ();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(borderDrawable != null) {
			Color color = getColor();
			float w = getWidth(), h = getHeight();
			float x = getX();
			float y = getY();
			// The strip is drawn after super.draw so it lies over the child. With h 200 and bh 4,
			// it spans y+196 to y+200.
			batch.setColor(color.r, color.g, color.b, color.a  * parentAlpha);
			float bh = borderHeight;
			borderDrawable.draw(batch, x, y + h - bh, w, bh);
		}
	}
}
