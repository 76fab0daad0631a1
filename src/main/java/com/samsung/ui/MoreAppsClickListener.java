package com.samsung.ui;

import android.view.View;

/**
 * Handles taps on the more button that FlashActivity.showAds adds.
 */
class MoreAppsClickListener implements View.OnClickListener{
	final FlashActivity activity;
	
	MoreAppsClickListener(FlashActivity activity){
		this.activity = activity;
	}
	
	
	//点击更多应用小图标
	@Override
	public void onClick(View v) {
		com.a.g.a(activity);
	}    
}
