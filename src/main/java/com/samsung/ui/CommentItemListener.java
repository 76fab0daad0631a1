package com.samsung.ui;

import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.widget.Toast;

class CommentItemListener implements DialogInterface.OnClickListener {
	final ReviewClickListener parent;
	
	CommentItemListener(ReviewClickListener parent) {
		this.parent = parent;
	}
	

	public void onClick(DialogInterface dialog, int which) {
		ClipboardManager cmb = (ClipboardManager) parent.context.getSystemService(parent.context.CLIPBOARD_SERVICE);
		// which is the tapped item's index, and it matches RateHelper.comments because the list
		// was built from that array.
		String comment = RateHelper.comments[which];
		cmb.setText(comment);
		
		Toast.makeText(parent.context, "文本已复制到剪贴板", Toast.LENGTH_LONG).show();
		
		// Copying a comment also opens the market page and counts as a rating click.
		RateHelper.openMarketRating(parent.context);
	}
}
