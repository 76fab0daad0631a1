/*
 * Handles taps on the bold toggle of the text style panel that DefaultActions.configure builds,
 * flipping the bold flag of the shared TextItem and keeping the button's highlight in step with
 * it.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.TextItem;

/**
 * On finger down, toggles bold, then highlights by isBold;
 * returns true to consume the whole gesture.
 */
class BoldTouchListener implements View.OnTouchListener {

	private final DefaultActions actions;
	private final DrawView drawView;
	private final TextItem style;
	private final View view;

	BoldTouchListener(DefaultActions actions, DrawView drawView,
			TextItem style, View view) {
		this.actions = actions;
		this.drawView = drawView;
		this.style = style;
		this.view = view;
	}

	public boolean onTouch(android.view.View v,
			android.view.MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The flag flip sits between restoreSelectedState and saveSelectedState, the same
			// bracket the colour, italic and stroke-width edits use around a change to the
			// selected item.
			this.drawView.restoreSelectedState();
			this.style.setBold(!this.style.isBold());
			this.drawView.saveSelectedState();
			this.actions.setSelectedHighlight(this.view, this.style.isBold());
			Log.d(this.getClass().getName(),
					"roundedBold ! " + this.style.isBold());
			this.drawView.invalidate();
			// configure passes the touched button both as the view field and as the view that gets
			// this listener, so this redraws that button.
			v.invalidate();
		}
		return true;
	};
}
