package com.samsung.ui;

import android.view.View;
import android.view.ViewGroup;

class CloseAdClickListener implements View.OnClickListener{
	final FlashActivity activity;
	
	CloseAdClickListener(FlashActivity activity){
		this.activity = activity;
	}
	
	//设置关闭按钮点击事件
	//当广告显示时，点击关闭按钮，将广告所在容器隐藏
	@Override
	public void onClick(View v) {
		ViewGroup.LayoutParams lp = activity.adContainer.getLayoutParams();
		// A zero height hides the container. FlashAdListener.d checks this value before showing
		// the close button again.
		lp.height = 0;
		activity.adContainer.setLayoutParams(lp);
		v.setVisibility(View.GONE);
	}
}
