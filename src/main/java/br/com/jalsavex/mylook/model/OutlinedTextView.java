package br.com.jalsavex.mylook.model;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

/**
 * TextView that draws its text once per stored shadow, then the plain text on top; TextCartoon
 * stacks shadows in the outline colour this way to draw an outline around the text.
 */
public class OutlinedTextView extends TextView {

	private final List<Shadow> shadows = new ArrayList<Shadow>();

	public OutlinedTextView(Context context) {
		super(context);
	}

	/**
	 * Clears any shadow layer set on the text, so the plain text is drawn without an outline.
	 */
	public void resetOutline() {
		setShadowLayer(0, 0, 0, Color.TRANSPARENT);
	}

	public void resetShadows() {
		shadows.clear();
	}

	/**
	 * Shadows are drawn in insertion order, so later ones paint over earlier ones.
	 */
	public void addShadow(float radius, float dx, float dy, int color) {
		shadows.add(new Shadow(radius, dx, dy, color));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each pass redraws the whole text with one shadow, so N shadows cost N+1 draws; with 2
		// shadows the text is drawn 3 times.
		for (Shadow shadow : shadows) {
			setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
			super.onDraw(canvas);
		}
		// Clears the last shadow so the final plain pass and later draws do not keep it.
		if (!shadows.isEmpty()) {
			resetOutline();
		}
		super.onDraw(canvas);
	}

	private static class Shadow {
		final float radius;
		final float dx;
		final float dy;
		final int color;

		Shadow(float radius, float dx, float dy, int color) {
			this.radius = radius;
			this.dx = dx;
			this.dy = dy;
			this.color = color;
		}
	}
}
