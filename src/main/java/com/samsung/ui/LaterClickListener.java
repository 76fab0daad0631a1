package com.samsung.ui;

import android.content.DialogInterface;

/**
 * Unlock dialog's later button. cancel() still fires RateCancelListener and, through it, the
 * callback.
 */
final class LaterClickListener implements DialogInterface.OnClickListener {
	
	
	LaterClickListener() {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
