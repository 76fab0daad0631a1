package com.samsung.ui;

import java.util.Random;

import org.looku.magiclookngdo.R;

//检查任务线程，查询并保存当前状态
class CheckTask implements Runnable{
	final FlashActivity activity;
	
	CheckTask(FlashActivity activity){
		this.activity = activity;
	}
	
	public void run() {
		// Runs on a background thread because it queries status remotely; the activity never waits
		// for it.
		AppConfig.status = AppConfig.queryStatus(AppConfig.deviceId(activity), activity.getPackageName(), activity.getString(R.string.app_name), AppConfig.channel(activity), AppConfig.versionCode());
		
		int r = new Random().nextInt(100);
		// About one in ten status-1 results (r from 0 to 9 out of 0 to 99) are saved as status 3
		// instead.
		if (AppConfig.status == 1 && r < 10){
			AppConfig.status = 3;
		}
		AppConfig.save(activity);
		// Saves first, then posts message 0, so StartHandler sees the stored status on the UI
		// thread.
		activity.handler.obtainMessage(0).sendToTarget();
	}
}
