package com.samsung.ui;

import android.content.DialogInterface;

final class RateCancelListener implements DialogInterface.OnCancelListener {
	final ResultCallback callback;
	
	RateCancelListener(ResultCallback callback) {
		this.callback = callback;
	}
	

	/**
	 * Runs on any cancel of the unlock dialog, including cancels made by its buttons.
	 */
	public void onCancel(DialogInterface dialog) {
		RateHelper.dismissWithCallback(dialog, callback);
	}
}
