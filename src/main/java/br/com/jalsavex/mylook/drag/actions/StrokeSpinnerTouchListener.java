/*
 * Lets a tap on the stroke-width label open the spinner's drop-down by calling performClick on it
 * at finger down. Returning false leaves the label's own handling intact.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

class StrokeSpinnerTouchListener implements View.OnTouchListener {

	private final Spinner spStroke;

	StrokeSpinnerTouchListener(final Spinner spStroke) {
		this.spStroke = spStroke;
	}

	public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Log.d(this.getClass().getName(), "txtStroke CLIQUE! ");
			this.spStroke.performClick();
		}
		return false;
	};
}
