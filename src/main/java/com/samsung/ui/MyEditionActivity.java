package com.samsung.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.jalsavex.mylook.MyLookActivity;

import org.looku.magiclookngdo.R;

public class MyEditionActivity extends MyLookActivity{

	RelativeLayout container;
	
	cn.boomp.android.ads.p adView;
	
	AlertDialog dialog;
	
	ResultCallback callback = new MyEditionCallback(this);
	
	public void onCreate(android.os.Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Loaded after super.onCreate. Only a positive status adds the banner to R.id.container.
		AppConfig.load(this);
		container = (RelativeLayout)findViewById(R.id.container);
		
		if(AppConfig.status>0){
			adView = new cn.boomp.android.ads.p(this, AppConfig.publisherId, AppConfig.editionSlotId);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			adView.setLayoutParams(params);
	        adView.setAdSize("FLEXIBLE_BANNER");
	        container.addView(adView);
		}
		
		RateHelper.launchServices(this);
	}
	
	@Override
	public void evtReturn(View view) {
		System.out.println("MyLookActivity.evtReturn()");
		drawView.handleReturn();
	}

	@Override
	public void evtAdd(View view) {
		
		//如果是试用板，并且是未评价，或未解锁状态，才弹框
		if(AppConfig.currentStatus()==1||AppConfig.currentStatus()==3){
			// Built once and reshown afterwards, so the dialog type chosen on the first tap stays
			// even if status changes.
			if(this.dialog==null){
				if(AppConfig.currentStatus()==1){
					this.dialog = RateHelper.showUnlockDialog(MyEditionActivity.this, callback);
				}else{
					this.dialog = RateHelper.showRatingDialog(MyEditionActivity.this, callback);
				}
			}
			if(!this.dialog.isShowing()){
				this.dialog.show();
			}
		}
		// Runs whether or not a dialog was shown.
		super.evtAdd(view);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		/**
		 * 如果当前是高级版，就不用检查了，也不用升级了
		 * */
		new Thread(new RatePromptTask(this)).start();
	}
	
	
}
