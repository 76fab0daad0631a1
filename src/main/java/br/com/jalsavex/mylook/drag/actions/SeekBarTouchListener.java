/*
 * Rebinds a shared seek bar to one adjustment when its trigger view is pressed. On finger down it
 * hands the stored ScreenItem, listener, AdjustmentType and three image views to
 * ToolPanel.bindSeekBar.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import br.com.jalsavex.mylook.drag.items.ScreenItem;

class SeekBarTouchListener implements View.OnTouchListener {

	private final ToolPanel toolPanel;
	private final ScreenItem palette;
	private final SeekBar.OnSeekBarChangeListener listener;
	private final SeekBar seekBar;
	private final AdjustmentType adjustmentType;
	private final ImageView imTl;
	private final ImageView iTm;
	private final ImageView imTe;

	/**
	 * All arguments are kept as given and passed unchanged on each press, so every binding uses
	 * the objects captured here.
	 */
	SeekBarTouchListener(ToolPanel toolPanel, ScreenItem palette,
			SeekBar.OnSeekBarChangeListener listener, SeekBar seekBar,
			AdjustmentType adjustmentType, ImageView imTl, ImageView iTm,
			ImageView imTe) {
		this.toolPanel = toolPanel;
		this.palette = palette;
		this.listener = listener;
		this.seekBar = seekBar;
		this.adjustmentType = adjustmentType;
		this.imTl = imTl;
		this.iTm = iTm;
		this.imTe = imTe;
	}

	public boolean onTouch(android.view.View v,
			android.view.MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.toolPanel.bindSeekBar(this.palette, this.listener, this.seekBar,
					this.adjustmentType, this.imTl, this.iTm, this.imTe);
		}
		// Returning false lets the pressed view handle the touch as well.
		return false;

	};
}
