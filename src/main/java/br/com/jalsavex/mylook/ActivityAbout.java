/*
 * Shows a portrait, full-screen about screen. Its buttons log an analytics event and then open an
 * outside page or close the screen. configureWindow must run before setContentView. Each evt
 * method takes a single View, which is the signature a layout's android:onClick needs.
 */
package br.com.jalsavex.mylook;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import br.com.jalsavex.mylook.analytics.Analytics;

import org.looku.magiclookngdo.R;

public class ActivityAbout extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	// requestWindowFeature throws once content has been set, so the window is configured
    	// before setContentView.
    	configureWindow();
    	
    	setContentView(R.layout.activity_about);
     }

    public void evtRateUs(View v){
    	Analytics.trackEvent(this, "ui_action","activity_about", "evtRateUs", null);
    	
    	Intent it = new Intent(Intent.ACTION_VIEW);
    	
    	// The store page is built from the running app's own package name, so the link follows the
    	// package that is installed.
    	it.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
    	
    	this.startActivity(it);    
    }
    
    public void evtReturn(View v){
    	finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Logs the same event for every request and result code, and the result data is not read.
    	Analytics.trackEvent(this, "ui_action","activity_about", "onActivityResult_googleplus", null);    	
	}

	public void evtFollow(View v){
    	Analytics.trackEvent(this, "ui_action","activity_about", "evtFollow", null);    	
		final String id="100000000000000000000";
    	String url="https://plus.google.com/" +id+"/posts";
    	
    	try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Targets one activity by explicit package and class name. If that app is absent,
			// startActivity throws ActivityNotFoundException and the catch below opens the web URL
			// instead.
			intent.setClassName("com.google.android.apps.plus","com.google.android.apps.plus.phone.UrlGatewayActivity");
			intent.putExtra("customAppUri", id);
			startActivity(intent);
			System.out.println("ActivityAbout.evtFollow() iniciando normalmente");
		} catch (ActivityNotFoundException e) {
	    	Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			System.out.println("ActivityAbout.evtFollow() iniciando pela exception : " + e.getMessage());
	    	 
			startActivity(it);

		}
    	
    }

    private void configureWindow() {
    	//remover a actionbar
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	//fullscreen
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
	}
  
}
