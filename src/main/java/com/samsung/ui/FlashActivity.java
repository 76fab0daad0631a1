package com.samsung.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import br.com.jalsavex.mylook.MyLookStartActivity;

import org.looku.magiclookngdo.R;

public class FlashActivity extends MyLookStartActivity{

	// adview container.
	RelativeLayout adContainer;
	// adview.
	cn.boomp.android.ads.p adView;
	// close button.
	ImageButton closeButton;
	// more button.
	ImageButton moreButton;
	
	volatile boolean initialized = false;
	Handler handler = new StartHandler(this);
	
	public void onCreate(Bundle savedInstanceState) {
		
		// The status must be loaded before it is tested. CheckTask starts only while it is -1,
		// meaning unknown.
		AppConfig.load(this);
		
		AppConfig.init(this);
		
        //状态未知时启动检查线程
		if(AppConfig.status == -1){
			new Thread(new CheckTask(this)).start();
		}
		
		// Message 0 is handled on the UI thread after onCreate returns, so showAds always adds its
		// views after the base layout.
		super.onCreate(savedInstanceState);
		if(AppConfig.status>0){
			// A known positive status posts message 0 at once. Otherwise CheckTask posts it when
			// its query ends.
			handler.obtainMessage(0).sendToTarget();
		}
	}
	
	public void onBackPressed(){
		// Back asks for confirmation. The positive button "取消" keeps the app open, and the
		// negative "确定" does the normal back action.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
    	.setTitle("温馨提示") 
        .setMessage("确定要退出吗？")
        .setPositiveButton("取消", new CancelClickListener(this)) 
        .setNegativeButton("确定", new DialogInterface.OnClickListener() { 
            public void onClick( DialogInterface dialog, int whichButton){     
                dialog.cancel();
                FlashActivity.super.onBackPressed();    
            }    
        });      
        alertDialog.show();
    }
    
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		// With popupWindow open, back only closes the popup and consumes the key.
		if (keyCode==KeyEvent.KEYCODE_BACK && popupWindow!=null){
			dismissPopup();
			result = true;
		}else{
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}
    
	/**
	 * Scales by screen width against 320, not by density. On a 720-pixel-wide screen,
	 * dpToPixels(20) = (720/320)*20 = 45.
	 */
	int dpToPixels(int dpValue){
		//按屏幕宽度（以320为基准）换算像素
		DisplayMetrics metric = new DisplayMetrics();
		FlashActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		
		// The cast truncates, so small values can come out as 0.
		return (int) ( (metric.widthPixels/320.0f) * dpValue );
	}
	
	void showAds(){
		// Does nothing unless status is positive. StartHandler's initialized flag keeps this to
		// one run per activity.
		if(AppConfig.status>0){
			// the container for adview.
			this.adContainer = new RelativeLayout(FlashActivity.this);
			
			// new adview.
			this.adView = new cn.boomp.android.ads.p(FlashActivity.this, AppConfig.publisherId, AppConfig.flashSlotId);
			RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			this.adView.setLayoutParams(containerParams);
			this.adView.setAdSize("FLEXIBLE_BANNER");
			adContainer.addView(this.adView);
			// add to activity.
			addContentView(this.adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// add close button.
			this.closeButton = new ImageButton(FlashActivity.this);
			this.closeButton.setBackgroundResource(R.drawable.closebtn);
			int closeButtonWidth = this.dpToPixels(20);
			ViewGroup.LayoutParams closeButtonParams = new ViewGroup.LayoutParams(closeButtonWidth, closeButtonWidth);
			// Stays hidden until FlashAdListener.d reports the ad while the container is still
			// open.
			this.closeButton.setVisibility(View.GONE);
			// Added as its own content view so it sits over the ad container's top-left corner.
			addContentView(this.closeButton, closeButtonParams);
			
			this.adView.setAdEventListener(new FlashAdListener(this));
			
			this.closeButton.setOnClickListener(new CloseAdClickListener(this));
			
			// add more button.
			RelativeLayout rl = new RelativeLayout(this);
			this.moreButton = new ImageButton(this);
			this.moreButton.setBackgroundResource(R.drawable.morebtn);
			
			RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        moreParams.topMargin = dpToPixels(100);
	        moreParams.rightMargin = dpToPixels(32);
			
			this.moreButton.setLayoutParams(moreParams);
			rl.addView(this.moreButton);
			// A full-screen layer that exists only to place the more button at the right edge, 100
			// and 32 width-scaled units in.
			addContentView(rl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			
			this.moreButton.setOnClickListener(new MoreAppsClickListener(this));
		}
	}
}
