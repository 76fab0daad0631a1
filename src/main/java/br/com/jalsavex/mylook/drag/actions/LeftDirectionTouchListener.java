/*
 * Sets the direction of the shared Effect to 6 and lets ToolPanel.updateEffectDirection refresh
 * the dialog view, bracketed by restore and save on the DrawView.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.effects.Effect;

class LeftDirectionTouchListener implements View.OnTouchListener {

	private final ToolPanel toolPanel;
	private final DrawView drawView;
	private final Effect pickerModel;
	private final View dialogView;

	LeftDirectionTouchListener(ToolPanel toolPanel, DrawView drawView, Effect pickerModel,
			View dialogView) {
		this.toolPanel = toolPanel;
		this.drawView = drawView;
		this.pickerModel = pickerModel;
		this.dialogView = dialogView;
	}

	/**
	 * Runs on every event of the gesture, not only finger down. Returning true keeps those events
	 * coming here.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		this.drawView.restoreSelectedState();
		this.pickerModel.setDirection(6);
		toolPanel.updateEffectDirection(dialogView, pickerModel);
		this.drawView.saveSelectedState();
		return true;
	}
}
