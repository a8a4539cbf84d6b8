package com.peltelin.bluecoloringbook.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.peltelin.bluecoloringbook.ColorSet;

/**
 * Lays out one ColorSwatch per palette color in pairs of rows, four in the first and five in the
 * second of every nine, with the selection image kept as the last child so it draws on top.
 */
public class ColorPalette extends WidgetGroup {

	private static final String logTag = ColorPalette.class.getSimpleName();

	/**
	 * the number of swatches per row
	 */
	private static final int columns = Math.max (4, 5);

	public static class PaletteStyle {
		/** The drawable of each swatch; its minimum size sets the swatch proportions
		 */
		public Drawable swatch;

		/** The border drawable of the swatches
		 */
		public Drawable border;

		/** The drawable to indicate selection */
		public Drawable selection;
	}

	/**
	 * the style for this {@link PaletteStyle} layout container
	 */
	private final PaletteStyle style;

	/**
	 * the desired width for each swatch - this might not be exact - uniform scaling is used
	 */
	private float cellWidth;

	/**
	 * the desired height for each swatch - this might not be exact - uniform scaling is used
	 */
	private float cellHeight;

	/**
	 * vertical and horizontal spacing between swatches defined as ratios of their cell size (default 0.166)
	 */
	private final Vector2 spacing;

	/**
	 * the colors shown as swatches
	 */
	private final ColorSet palette;

	/**
	 * the currently selected color (may be null)
	 */
	private Color selectedColor;

	/**
	 * the drawable that indicates which is the selected swatch in the palette
	 */
	private final Image selectionImage;

	/**
	 * the offsets from the top and bottom of the layout (default 0)
	 */
	private float offsetTop, offsetBottom;

	/**
	 * the preferred with for this layout
	 */
	private float prefWidth;

	/**
	 * the preferred height for this layout
	 */
	private float prefHeight;

	/**
	 * triggers a recomputation of the preferred size
	 */
	private boolean needsPrefSize = true;


	/**
	 * Cells start at the swatch drawable's minimum size, so the fitted size equals that size until
	 * setCellSize or resizeToFit changes it.
	 */
	public ColorPalette (ColorSet palette, PaletteStyle style) {
		setTransform(false);
		this.style = style;
		cellWidth = style.swatch.getMinWidth ();
		cellHeight = style.swatch.getMinHeight ();
		spacing = new Vector2(0.166f, 0.166f);
		this.palette = palette;
		selectionImage = new Image(style.selection);
		selectionImage.setScaling(Scaling.fit);
		// Touch is disabled so taps on the indicator reach the swatch beneath it.
		selectionImage.setTouchable(Touchable.disabled);
		// This must run after selectionImage exists, because rebuildButtons adds it as a child.
		rebuildButtons();
	}

	/** @return The style for the buttons */
	public PaletteStyle getStyle () {
		return style;
	}

	/**
	 * Scales the swatch's minimum size uniformly into the cell, e.g. a 40x60 swatch in an 80x80
	 * cell becomes 53.3x80.
	 */
	public Vector2 getFittedSize() {
		return Scaling.fit.apply (style.swatch.getMinWidth (), style.swatch.getMinHeight (), cellWidth, cellHeight);
	}

	/**
	 * sets the desired swatch size; see {@link #getFittedSize()}
	 */
	public void setCellSize(float width, float height) {
		// These setters do not invalidate; the cached preferred size only refreshes after
		// invalidate().
		cellWidth = width;
		cellHeight = height;
	}

	/**
	 * sets the vertical offsets from the layout bounds
	 * @param offsetTop the offset from the top
	 * @param offsetBottom the offset from the bottom
	 */
	public void setOffset(float offsetTop, float offsetBottom) {
		this.offsetTop = offsetTop;
		this.offsetBottom = offsetBottom;
	}

	/**
	 * @param dx the horizontal spacing as fractions of the swatch's width
	 * @param dy the vertical spacing as fractions of the swatch's height
	 */
	public void setSpacing(float dx, float dy) {
		spacing.set(dx, dy);
	}

	/**
	 * resizes the swatches so that this palette fits within the given width
	 * @param containerWidth the available width
	 * @param fittedRatio the part of the width taken by the swatches
	 */
	public void resizeToFit(float containerWidth, float fittedRatio) {
		// The cell height of three container widths makes the width the limiting side for ordinary
		// swatches. With containerWidth 500 and fittedRatio 0.8, cells are 80 wide; a swatch
		// fitted to 80 leaves a gap of (100 - 40) / 4.5 = 13.3, a spacing ratio of about 0.167.
		setCellSize(fittedRatio * containerWidth / columns, 3 * containerWidth);
		Vector2 fitted = getFittedSize();
		setSpacing(((1 - fittedRatio) * containerWidth - fitted.x * .5f) / (columns - .5f) / fitted.x, 0.166f);
	}

	/** @return the currently selected color
	 */
	public Color getSelectedColor () {
		return selectedColor;
	}


	/**
	 * clearActions cancels a spin in progress. The 0.25 s spin to 120 degrees ends with a snap
	 * back to 0, while the selection happens at once.
	 */
	public void animateSelect (ColorSwatch button, boolean selectAfterAnimation) {
		button.clearActions();
		button.addAction(Actions.sequence(
				Actions.rotateTo(0),
				Actions.rotateTo(120, .25f),
				Actions.rotateTo(0)
		));
		if (selectAfterAnimation) {
			selectColor(button.getSwatchColor());
		}
	}

	public void select (ColorSwatch button) {
		animateSelect(button, true);
	}

	/**
	 * indicates which swatch in the palette is currently selected
	 */
	public void selectColor(Color color) {
		Gdx.app.debug(logTag, "selectColor: " + color);
		// The indicator is hidden first, so a color with no matching swatch shows none. A null
		// color only hides it and leaves selectedColor unchanged.
		selectionImage.setVisible(false);
		if(color != null) {
			for (Actor actor : getChildren()) {
				if (actor instanceof ColorSwatch) {
					ColorSwatch swatch = (ColorSwatch) actor;
					if (swatch.getSwatchColor().equals(color)) {
						float x = swatch.getX(Align.center);
						float y = swatch.getY(Align.center);
						// The indicator covers 45% of the swatch in each direction and is centered
						// on it.
						float w = swatch.getWidth() * .45f;
						float h = swatch.getHeight() * .45f;
						selectionImage.setSize(w, h);
						selectionImage.setPosition(x, y, Align.center);
						selectionImage.toFront();
						selectionImage.setVisible(true);
						break;
					}
				}
			}
			// The color is stored even when no swatch matched it.
			selectedColor = color;
		}
	}

	/**
	 * Returns the first swatch whose color equals the given one, or null when none does.
	 */
	public ColorSwatch findButton (Color color) {
		for (Actor actor : getChildren()) {
			if (!(actor instanceof ColorSwatch)) continue;
			ColorSwatch button = (ColorSwatch)actor;
			if (button.getSwatchColor().equals(color)) {
				return button;
			}
		}
		return null;
	}

	public float getOffsetTop () {
		return offsetTop;
	}

	public float getOffsetBottom () {
		return offsetBottom;
	}

	public Vector2 getSpacing () {
		return spacing;
	}

	public String getPaletteName() {
		return palette.getName();
	}

	private void rebuildButtons() {
		// This also removes selectionImage, which is why it is added back last.
		clearChildren();
		for (Color color : palette) {
			addActor(new ColorSwatch(style.swatch, style.border, color));
		}
		selectColor(selectedColor);
		addActor(selectionImage);
	}

	private void computePrefSize() {
		needsPrefSize = false;
		int lastIndex = getChildren().size - 1;
		// lastIndex equals the swatch count only while selectionImage is a child. For 13 swatches:
		// 2 * 1 + 1 + 0 = 3 rows. For 14 swatches: 4 rows.
		int numRows = 2 * (lastIndex / 9) + ((lastIndex % 9) > 0 ? 1 : 0) + ((lastIndex % 9) > 4 ? 1 : 0);
		Vector2 fitted = getFittedSize();
		float dy = fitted.y * spacing.y;
		float dx = fitted.x * spacing.x;
		prefWidth = columns * (fitted.x + dx) - dx; // the inter-column spacing should not be counted on the right side;
		prefHeight = numRows * (fitted.y + dy) - dy + offsetTop + offsetBottom; // the inter-row spacing should not be counted at bottom
	}

	private float average(float a, float b) {
		return a / 2 + b / 2;
	}

	@Override
	public void layout () {
		float w = getWidth(), h = getHeight();

		Vector2 fitted = Scaling.fit.apply (style.swatch.getMinWidth (), style.swatch.getMinHeight (), cellWidth, cellHeight);
		float dy = fitted.y * spacing.y;
		float dx = fitted.x * spacing.x;

		float startX = average(fitted.x, dx);

		int index = 0;
		for (Actor actor : getChildren()) {
			if (actor instanceof ColorSwatch) {
				ColorSwatch swatch = (ColorSwatch)actor;
				// every 9 swatches fill a pair of rows: 4 in the first, 5 in the second
				int row = (int) Math.ceil((index + 1) / 9.0f);
				int col = index % 9;
				boolean firstHalf = col < 4;
				float x = firstHalf ? startX : 0 ; // the first row of each pair is indented by half a column
				index++;
				if (!firstHalf) {
					col -= 4;
				}
                float dy_real = (firstHalf ? fitted.y + dy : 0) + dy;
				float y = dy_real + (h - row * 2 * (fitted.y + dy)) - offsetTop; // the first row of each pair sits one row higher
				swatch.setBounds(x + col * (fitted.x + dx), y , fitted.x, fitted.y);
				swatch.validate();
			}
		}
		validate();
		// The indicator is placed again because the swatches may have moved.
		selectColor(selectedColor);
	}

	@Override
	public float getPrefWidth () {
		if(needsPrefSize) computePrefSize();
		return prefWidth;
	}

	@Override
	public float getPrefHeight () {
		if(needsPrefSize) computePrefSize();
		return prefHeight;
	}

	@Override
	public void invalidate() {
		super.invalidate();
		// Any invalidation drops the cached preferred size, so the next query recomputes it.
		needsPrefSize = true;
	}


}
