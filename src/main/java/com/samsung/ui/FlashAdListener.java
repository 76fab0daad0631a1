package com.samsung.ui;

import android.content.Context;
import android.view.View;

import cn.boomp.android.ads.l;
import cn.boomp.android.ads.o;
import cn.boomp.android.ads.p;

class FlashAdListener implements l{
	final FlashActivity activity;
	
	FlashAdListener(FlashActivity activity){
		this.activity = activity;
	}
		
	
	
	@Override
	public void a(p arg0) {
	}
	@Override
	public void a(p arg0, o arg1) {
		
	}
	@Override
	public void b(p arg0) {
		
	}
	@Override
	public void c(p arg0) {
		
	}
	//广告容器未被收起时显示关闭按钮
	@Override
	public void d(p arg0) {
		if (activity.adContainer.getLayoutParams().height != 0){
			activity.closeButton.setVisibility(View.VISIBLE);
		}
		
	}
	@Override
	public void e(p arg0) {
		
	}
	@Override
	public Context a() {
		return activity;
	}	
    
}
