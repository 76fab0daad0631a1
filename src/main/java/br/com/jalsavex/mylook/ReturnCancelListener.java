/*
 * Handles the "no" button of the return dialog. It does nothing, so the drawing is left untouched.
 */
package br.com.jalsavex.mylook;

import android.content.DialogInterface;

class ReturnCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final MyLookActivity activity;

	ReturnCancelListener(MyLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
