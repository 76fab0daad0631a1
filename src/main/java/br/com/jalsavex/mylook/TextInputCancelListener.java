/*
 * Handles Cancel in the text-entry dialog: it logs the cancellation and hides the soft keyboard
 * opened for the dialog's EditText.
 */
package br.com.jalsavex.mylook;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class TextInputCancelListener implements
		android.content.DialogInterface.OnClickListener {
	private final EditText input;
	final MyLookActivity activity;
	TextInputCancelListener(MyLookActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.d(this.activity.logTag, "texto cancelado");
		InputMethodManager imm = (InputMethodManager) this.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The EditText's window token tells the input manager which window's keyboard to hide;
		// flag 0 adds no conditions.
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}
}
