/*
 * Handles a tap on one frame thumbnail by setting that frame on the drawing view, selecting it and
 * closing the frame popup.
 */
package br.com.jalsavex.mylook;

import android.view.View;
import android.widget.PopupWindow;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.image.ImageItem;

class MoldureClickListener implements View.OnClickListener {


		/**
		 * Fixed at construction, because each thumbnail gets its own listener.
		 */
		private final DrawView drawView;
		private final ImageItem moldure;
		private final PopupWindow window;
	
	MoldureClickListener(
			final DrawView dv, 
			final ImageItem item, 
			final PopupWindow window) {
		
		this.drawView = dv;
		this.moldure = item;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		drawView.setMoldure(moldure);
		drawView.selectFrame();
		window.dismiss();
	}

	
}
