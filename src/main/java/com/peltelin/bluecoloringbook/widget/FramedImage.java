package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

/**
 * a composition of an Image inside a FrameWidget (a rectangular border) - see FrameWidget.FrameStyle to see how the image and frame support each other
 */
public class FramedImage extends WidgetGroup {

	/**
	 * the centralized image
	 */
	private final Image image;

	/**
	 * the rectangular border
	 */
	private final FrameWidget frame;

	/**
	 * The frame is added after the image, so it draws over the image's edges.
	 */
	public FramedImage(Image image, FrameWidget frame) {
		this.image = image;
		this.frame = frame;
		// The group itself ignores touches; only its children receive them.
		setTouchable(Touchable.childrenOnly); // only the children receive touch input
		setTransform(false);
		addActor(image);
		addActor(frame);
	}

	public Image getImage() {
		return image;
	}

	public FrameWidget getFrame() {
		return frame;
	}

	/**
	 * proceeds to layout the position elements of this group (frame and image)
	 * based on the FrameStyle of the rectangular border.
	 */
	@Override
	public void layout() {
		if(image != null) {
			float w = getWidth(), h = getHeight();
			if (frame != null) {
				float bw = frame.getStyle().borderWidth;
				frame.setBounds(0, 0, w, h);
				// The image is inset by the border width on each side, e.g. a 200x100 group with a
				// border of 4 gives a 192x92 image at (4, 4).
				image.setBounds(bw, bw, w - 2 * bw, h - 2 * bw);
				frame.validate();
			} else {
				// Without a frame, the image fills the whole group.
				image.setBounds(0, 0, w, h);
			}
			image.validate();
		}
	}
}
