/*
 * Receives each color from the picker view, stores it as the dialog's pending color and repaints
 * the new-color swatch with it.
 */
package br.com.jalsavex.util.color;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import br.com.jalsavex.util.R;

class ColorChangeHandler implements ColorChangeListener {
	private final ColorPickDialog dialog;
	
	ColorChangeHandler(ColorPickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onColorChanged(int newColor) {
		// Confirm later reads this field, so every change must land here.
		dialog.currentColor = newColor;
		View newColorView = dialog.findViewById(R.id.viewNewColor);
		((GradientDrawable)newColorView.getBackground()).setColor(newColor);
		newColorView.invalidate();
	}
}
