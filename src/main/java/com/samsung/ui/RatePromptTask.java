package com.samsung.ui;

class RatePromptTask implements Runnable {
	final MyEditionActivity activity;
	
	RatePromptTask(MyEditionActivity activity){
		this.activity = activity;
	}
	
	public void run() {
		/**
		 * 如果当前是高级版，就不用检查了，也不用升级了
		 * */
		RateHelper.checkForUpdates(activity);
	}
}
