/*
 * Opens the colour picker for the text stroke when the stroke swatch is pressed, seeding it with
 * the style's current stroke colour. The choice comes back through ColorPickerCallback with the
 * STROKE target.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.TextItem;

class StrokeColorTouchListener implements View.OnTouchListener {

	private final DefaultActions actions;
	private final View view;
	private final DrawView drawView;
	private final TextItem style;

	StrokeColorTouchListener(DefaultActions actions, View view,
			DrawView drawView, TextItem style) {
		this.actions = actions;
		this.view = view;
		this.drawView = drawView;
		this.style = style;
	}

	public boolean onTouch(android.view.View v,
			android.view.MotionEvent event) {
		Log.d(this.getClass().getName(),
				"btnChooseColorStroke ! " + event.getAction());
		// Only finger down opens the dialog, so one press shows one picker.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.actions.showColorPicker(this.view, this.drawView, style,
					style.getStrokeColor(), TextColorTarget.STROKE);
		}
		return false;
	};
}
