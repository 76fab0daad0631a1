/*
 * Handles the "yes" button of the return dialog by clearing everything from the activity's
 * DrawView. The activity stays open.
 */
package br.com.jalsavex.mylook;

import android.content.DialogInterface;

class ReturnConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final MyLookActivity activity;

	ReturnConfirmListener(MyLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		
		
		this.activity.drawView.clearAll();

	}
}
