package com.samsung.ui;

import android.content.Context;

final class UnlockCallback implements com.a.d {
	final Context context;
	
	UnlockCallback(Context context) {
		this.context = context;
	}
	

	public void a(String error) {
	}

	public void a(String arg0, long serverId) {
		// Only the server id is used. handleRemoteId sets status 2 when it is positive.
		RateHelper.handleRemoteId(context, serverId);
	}
}
