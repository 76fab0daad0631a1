/*
 * Applies the stroke width picked in the spinner to the shared TextItem and shows it in the label
 * beside the spinner.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.util.Log;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.TextItem;

class StrokeWidthItemSelectedListener implements AdapterView.OnItemSelectedListener {

	private final DrawView drawView;
	private final TextItem style;
	private final TextView txtStroke;

	StrokeWidthItemSelectedListener(DrawView drawView, TextItem style,
			TextView txtStroke) {
		this.drawView = drawView;
		this.style = style;
		this.txtStroke = txtStroke;
	}

	public void onItemSelected(AdapterView<?> parent, android.view.View view,
			int position, long id) {

		Log.d(this.getClass().getName(), "onItemSelected : " + position);
		int val = 0;
		// position indexes DefaultActions.labels, the spinner's data, so the parsed text equals
		// the width: position 4 gives "4", then 4.
		val = Integer.parseInt(DefaultActions.labels[position]);
		this.drawView.restoreSelectedState();
		this.style.setStrokeWidth(val);
		this.drawView.saveSelectedState();
		this.txtStroke.setText(DefaultActions.labels[position]);
		this.drawView.invalidate();
	}

	/**
	 * Nothing to apply; the current width stays as it is.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
	};
}
