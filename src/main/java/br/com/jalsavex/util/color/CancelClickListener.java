/*
 * Dismisses the color dialog on click without calling its color callback, so the pick is
 * discarded.
 */
package br.com.jalsavex.util.color;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	private final ColorPickDialog dialog;
	
	CancelClickListener(ColorPickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();								
	}
}
