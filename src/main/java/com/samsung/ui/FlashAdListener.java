package com.samsung.ui;

import android.content.Context;
import android.view.View;

import cn.boomp.android.ads.l;
import cn.boomp.android.ads.o;
import cn.boomp.android.ads.p;

/**
 * Only d acts. a() supplies the activity as the context, and every other event is ignored.
 */
class FlashAdListener implements l{
	final FlashActivity activity;
	
	FlashAdListener(FlashActivity activity){
		this.activity = activity;
	}
		
	
	
	@Override
	public void a(p view) {
	}
	@Override
	public void a(p view, o error) {
		
	}
	@Override
	public void b(p view) {
		
	}
	@Override
	public void c(p view) {
		
	}
	//广告容器未被收起时显示关闭按钮
	@Override
	public void d(p view) {
		// A height of 0 means the user already closed the ad, so the button stays hidden.
		if (activity.adContainer.getLayoutParams().height != 0){
			activity.closeButton.setVisibility(View.VISIBLE);
		}
		
	}
	@Override
	public void e(p view) {
		
	}
	@Override
	public Context a() {
		return activity;
	}	
    
}
