/*
 * Receives the colour chosen in a ColorPickDialog opened by DefaultActions.showColorPicker and
 * writes it to either the fill or the stroke of the shared TextItem, repainting the matching
 * swatch found inside the panel view.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.view.View;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.TextItem;
import br.com.jalsavex.util.color.ColorChangeListener;

import org.looku.magiclookngdo.R;

class ColorPickerCallback implements ColorChangeListener {

	private final DefaultActions actions;
	private final TextColorTarget target;
	private final View view;
	private final DrawView drawView;
	private final TextItem style;

	ColorPickerCallback(DefaultActions actions, TextColorTarget target,
			View view, DrawView drawView, TextItem style) {
		this.actions = actions;
		this.target = target;
		this.view = view;
		this.drawView = drawView;
		this.style = style;
	}

	@Override
	public void onColorChanged(int color) {
		// Each branch stores the colour on the style between restoreSelectedState and
		// saveSelectedState and repaints its swatch. With any other target, null included, only
		// the canvas is redrawn.
		if (target == TextColorTarget.FILL) {
			View colorFill = view.findViewById(R.id.imgColorFill);
			drawView.restoreSelectedState();
			style.setFillColor(color);
			drawView.saveSelectedState();

			actions.setFillColor(colorFill, color);
			colorFill.invalidate();
		} else if (target == TextColorTarget.STROKE) {
			View colorStroke = view.findViewById(R.id.imgColorStroke);

			actions.setFillColor(colorStroke, color);
			drawView.restoreSelectedState();
			style.setStrokeColor(color);
			drawView.saveSelectedState();
			colorStroke.invalidate();
		}
		drawView.invalidate();
	}

}
