/*
 * Dialog that shows a hue and brightness picker, old and new color swatches, and Cancel and
 * Confirm buttons. The picker view reports each color to a ColorChangeHandler, which writes
 * currentColor and repaints the new swatch. Confirm passes currentColor to the caller's callback,
 * while Cancel drops it. currentColor and colorCallback are package-private so those helper
 * listeners can reach them.
 */
package br.com.jalsavex.util.color;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;

import br.com.jalsavex.util.R;

public class ColorPickDialog extends Dialog {

	int currentColor;
	private int initialColor;
	ColorChangeListener colorCallback;
	private ColorChangeListener viewListener = new ColorChangeHandler(this);
	
	public ColorPickDialog(Context context, ColorChangeListener cb, int initialColor) {
		super(context);
		this.colorCallback = cb;
		this.initialColor = initialColor;
		// Starts equal to initialColor, so confirming without touching the picker returns the
		// initial color.
		this.currentColor = this.initialColor;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_color_dialog);
		setTitle("Pick a Color");
		// The layout's swatch backgrounds must be GradientDrawables for the casts below to work.
		ColorPickView view = (ColorPickView) findViewById(R.id.colorPick);
		view.setColorChangeListener(viewListener);
		((GradientDrawable)findViewById(R.id.viewOldColor).getBackground()).setColor(this.initialColor);
		((GradientDrawable)findViewById(R.id.viewNewColor).getBackground()).setColor(this.initialColor);
		
		findViewById(R.id.btnCancelColor).setOnClickListener(new CancelClickListener(this));
		findViewById(R.id.btnConfirmColor).setOnClickListener(new ConfirmClickListener(this));
	}

}
