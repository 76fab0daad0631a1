/*
 * Grows the height of the item behind a DragController while the button is held. It shares
 * ToolPanel.previewTask with the move, rotate and zoom listeners.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.DragController;

/**
 * Grows the height on finger down and starts a preview task with code 10; lifting the finger cancels it.
 */
class GrowHeightTouchListener implements View.OnTouchListener {

	private final ToolPanel toolPanel;
	private final DragController style;
	private final DrawView drawView;

	GrowHeightTouchListener(ToolPanel toolPanel, DrawView drawView, DragController style) {
		this.toolPanel = toolPanel;
		this.style = style;
		this.drawView = drawView;
	}

	public boolean onTouch(android.view.View v,
			android.view.MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.drawView.restoreSelectedState();
			this.style.growHeight();
			this.drawView.invalidate();
			// Cancelling first means a new press replaces any running task rather than adding a
			// second one.
			this.toolPanel.cancelPreview();
			this.toolPanel.previewTask = new LongOperation(10);
			this.toolPanel.previewTask.execute(drawView);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			this.toolPanel.cancelPreview();
		}

		// With false, the UP or CANCEL branch runs only if the view's own touch handling keeps
		// receiving the gesture.
		return false;

	}
}
