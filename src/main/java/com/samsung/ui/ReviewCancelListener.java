package com.samsung.ui;

import android.content.DialogInterface;

final class ReviewCancelListener implements DialogInterface.OnCancelListener {
	final ResultCallback callback;
	
	ReviewCancelListener(ResultCallback callback) {
		this.callback = callback;
	}
	

	public void onCancel(DialogInterface dialog) {
		// Runs on any cancel of the rating dialog, including cancels made by its buttons.
		RateHelper.dismissWithCallback(dialog, callback);
	}
}
