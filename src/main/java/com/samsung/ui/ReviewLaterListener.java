package com.samsung.ui;

import android.content.DialogInterface;

final class ReviewLaterListener implements DialogInterface.OnClickListener {
	
	
	ReviewLaterListener() {
	}

	/**
	 * cancel() still triggers ReviewCancelListener and, through it, the callback.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
