package com.samsung.ui;

import android.content.DialogInterface;

/**
 * Exit dialog's "取消" button. It only cancels the dialog, so the activity keeps running.
 */
class CancelClickListener implements DialogInterface.OnClickListener{
	final FlashActivity activity;
	
	CancelClickListener(FlashActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
