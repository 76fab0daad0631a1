/*
 * Flips a button between two looks kept in its tag, "blue" and "gray", and swaps its left compound
 * drawable to match. MyLookActivity runs it on the UI thread.
 */
package br.com.jalsavex.mylook;

import android.graphics.drawable.Drawable;
import android.widget.Button;

class ButtonToggleRunnable implements Runnable {

	final MyLookActivity activity;
	private  final int iconSelectedId;
	private  final int iconUnselectedId;
	private  final Button button;

	ButtonToggleRunnable(MyLookActivity activity, Button button, final int iconUnselectedId,
			final int iconSelectedId) {
		this.activity = activity;
		this.button = button;
		this.iconUnselectedId = iconUnselectedId ;
		this.iconSelectedId = iconSelectedId ;
		
	}


	@Override
	public void run() {
		// The tag must already be set. A "blue" tag gets the unselected icon and becomes "gray".
		// Any other value gets the selected icon and becomes "blue".
		if (button.getTag().toString().equals("blue")) {
			Drawable unselectedIcon = activity.getResources().getDrawable(iconUnselectedId);
			button.setCompoundDrawablesWithIntrinsicBounds(unselectedIcon, null, null, null);
			button.setTag("gray");
		} else {
			Drawable selectedIcon = activity.getResources().getDrawable(iconSelectedId);
			button.setCompoundDrawablesWithIntrinsicBounds(selectedIcon, null, null, null);
			button.setTag("blue");
		}
	}

}
