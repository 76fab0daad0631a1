/*
 * Hands the dialog's current color to its callback, then dismisses the dialog.
 */
package br.com.jalsavex.util.color;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	private final ColorPickDialog dialog;
	
	ConfirmClickListener(ColorPickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.colorCallback.onColorChanged(dialog.currentColor);
		dialog.dismiss();								
	}
}
