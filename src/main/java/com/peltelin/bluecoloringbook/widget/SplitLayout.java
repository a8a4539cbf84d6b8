package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.Array;
import com.peltelin.bluecoloringbook.util.MathUtils2;

/**
 * Roles follow child order: child 0 is left, child 1 (middle) goes in the middle at its preferred
 * width, and child 2 (right) goes at the right edge.
 */
public class SplitLayout extends WidgetGroup {

	/**
	 * the actor on the left edge
	 */
	private Actor left;

	/**
	 * the second child, laid out in the middle at its preferred width
	 */
	private Actor middle;

	/**
	 * the third child, laid out on the right edge
	 */
	private Actor right;

	public SplitLayout() {
		setTransform(false);
	}

	public void setLeft(Actor newLeft) {
		if(newLeft != left) {
			removeActor(left);
			// childrenChanged reassigns the role fields from child order after this insert.
			addActorAt(0, newLeft);
			left = newLeft;
		}
	}

	public void setMiddle(Actor newMiddle) {
		if(newMiddle != middle) {
			removeActor(middle);
			addActorAt(1, newMiddle);
			middle = newMiddle;
		}
	}

	private float prefWidthOf(Actor actor) {
		// Non-Layout actors contribute their current size; null contributes 0.
		return actor instanceof Layout? ((Layout) actor).getPrefWidth() : (actor != null? actor.getWidth() : 0);
	}

	private float prefHeightOf(Actor actor) {
		return actor instanceof Layout? ((Layout) actor).getPrefHeight() : (actor != null? actor.getHeight() : 0);
	}

	private void setChildBounds(Actor actor, float x, float y, float w, float h) {
		if(actor != null) {
			actor.setBounds(x, y, w, h);
			if(actor instanceof Layout) {
				((Layout)actor).validate();
			}
		}
	}

	@Override
	public float getPrefHeight() {
		return MathUtils2.max3(prefHeightOf(left), prefHeightOf(middle), prefHeightOf(right));
	}

	@Override
	public void layout() {
		float w = getWidth(), h = getHeight();
		float middleWidth = prefWidthOf(middle);
		// With w 600 and a preferred width of 100 for middle: left spans 0 to 250, middle spans 250
		// to 350, and right spans 350 to 600.
		float leftWidth = (w - middleWidth) / 2;
		float middleX = leftWidth;
		float rightX = middleX + middleWidth;

		setChildBounds(left, 0, 0, leftWidth, h);
		setChildBounds(right, rightX, 0, leftWidth, h);
		setChildBounds(middle, middleX, 0, middleWidth, h);
	}

	@Override
	protected void childrenChanged () {
		super.childrenChanged();
		Array<Actor> children = getChildren();
		int count = children.size;
		// The fields are reset first so removed children do not keep a role.
		left = middle = right = null;
		if(count > 0) {
			left = children.get(0);
			if(count > 1) {
				middle = children.get(1);
				if(count > 2) {
					right = children.get(2);
				}
			}
		}
	}

}
