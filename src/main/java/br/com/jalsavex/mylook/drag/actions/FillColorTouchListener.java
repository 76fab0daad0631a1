/*
 * Opens the colour picker for the text fill from the panel's fill swatch. The picked colour then
 * comes back through ColorPickerCallback.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.TextItem;

/**
 * Opens the color picker for FILL on finger down, starting from the value getFillColor returns.
 */
class FillColorTouchListener implements View.OnTouchListener {

	private final DefaultActions actions;
	private final View view;
	private final DrawView drawView;
	private final TextItem style;

	FillColorTouchListener(DefaultActions actions, View view,
			DrawView drawView, TextItem style) {
		this.actions = actions;
		this.view = view;
		this.drawView = drawView;
		this.style = style;
	}

	public boolean onTouch(android.view.View v,
			android.view.MotionEvent event) {
		Log.d(this.getClass().getName(),
				"btnChooseColorFill ! " + event.getAction());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The panel view is passed on so the callback can find the fill swatch inside it. The
			// style and DrawView are the ones configure bound.
			this.actions.showColorPicker(this.view, this.drawView, style,
					style.getFillColor(), TextColorTarget.FILL);
		}
		// Returning false leaves the event to the swatch view's own touch handling as well.
		return false;
	};
}
