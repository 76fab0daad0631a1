/*
 * Maps a seek bar's progress straight onto the hue of a ScreenItem. A drag is therefore one
 * restore at its start, many hue updates and one save at its end.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.widget.SeekBar;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.ScreenItem;

class HueSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private final ToolPanel toolPanel;
	private final DrawView drawView;
	private final ScreenItem palette;

	HueSeekBarListener(ToolPanel toolPanel, DrawView drawView, ScreenItem options) {
		this.toolPanel = toolPanel;
		this.drawView = drawView;
		this.palette = options;
	}

	public void onProgressChanged(android.widget.SeekBar seekBar,
			int progress, boolean fromUser) {
		System.out
				.println("DefaultActions.actionHue seekBlue onProgressChanged "
						+ progress);
		// The hue is applied whether or not fromUser is set, so a programmatic setProgress also
		// changes it and redraws the canvas.
		this.palette.setHue(progress);
		this.drawView.invalidate();
	}

	public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
		this.drawView.restoreSelectedState();
	}

	public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
		this.drawView.saveSelectedState();
	}
}
