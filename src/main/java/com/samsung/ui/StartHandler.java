package com.samsung.ui;

import android.os.Handler;
import android.os.Message;

//开始处理器，首次收到消息时启动服务并加载广告
class StartHandler extends Handler{
	final FlashActivity activity;
	
	StartHandler(FlashActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 0:
			// Message 0 can arrive twice, from onCreate and from CheckTask. The flag keeps
			// services and ads to a single launch.
			if(!activity.initialized){
				RateHelper.launchServices(activity);
				activity.showAds();
				
				activity.initialized = true;
			}
			break;
			
		default:
			break;
		}
	}
	
}
