package com.samsung.ui;

import android.content.DialogInterface;

class CommentCancelListener implements DialogInterface.OnClickListener {
final ReviewClickListener parent;
	
	CommentCancelListener(ReviewClickListener parent) {
		this.parent = parent;
	}
	

	public void onClick(DialogInterface dialog, int which){
		dialog.cancel();
		// Cancelling the comment list still opens the market page and counts toward
		// RateHelper.clickCount.
		RateHelper.openMarketRating(parent.context);
	}
}
