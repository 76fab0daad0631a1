package com.samsung.ui;

import android.content.Context;
import android.content.DialogInterface;

final class UnlockClickListener implements DialogInterface.OnClickListener {
	final Context context;
	final ResultCallback callback;
	
	UnlockClickListener(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		com.a.g.a(context);
		// onDismiss must tolerate repeated calls, since the cancel above also reaches it through
		// RateCancelListener.
		RateHelper.dismissWithCallback(dialog, callback);
	}
}
