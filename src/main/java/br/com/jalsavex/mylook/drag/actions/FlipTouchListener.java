/*
 * Flips the item held by a DragController once per finger down, bracketed by restoreSelectedState
 * and saveSelectedState, then redraws the canvas.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.DragController;

/**
 * Flips on finger down and saves the resulting state; no preview task is started here.
 */
class FlipTouchListener implements View.OnTouchListener {
	private final ToolPanel toolPanel;
	private final DrawView drawView;
	private final DragController style;

	FlipTouchListener(ToolPanel toolPanel, DrawView drawView,
			DragController style) {
		this.toolPanel = toolPanel;
		this.drawView = drawView;
		this.style = style;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The move and zoom listeners only call restoreSelectedState. Here the flip is
			// followed by saveSelectedState as well.
			this.drawView.restoreSelectedState();
			this.style.flip();
			this.drawView.saveSelectedState();
			this.drawView.invalidate();
		}
		// Returning false lets the view's own touch handling see the event too.
		return false;
	}
}
