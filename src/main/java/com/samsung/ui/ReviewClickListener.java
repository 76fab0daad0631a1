package com.samsung.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

final class ReviewClickListener implements DialogInterface.OnClickListener {
	final Context context;
	
	ReviewClickListener(Context context) {
		this.context = context;
	}
	

	public void onClick(DialogInterface dialog, int which) {
		// The rating dialog closes first, which fires its cancel listener. Then the comment list
		// opens, and both of its exits open the market page.
		dialog.cancel();
		
		AlertDialog ad = new AlertDialog.Builder(context)
	    .setTitle("请选择下面的评语，在市场评论处粘贴即可")
	    .setItems(RateHelper.comments, new CommentItemListener(this))
	    .setNegativeButton("取消", new CommentCancelListener(this))
	    .show();
	}
}
