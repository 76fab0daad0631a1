/*
 * Start screen that gets a photo and opens MyEditionActivity with it, passed either as a "file"
 * path or as a "stream" URI string. The photo can come from the camera, the system picker, a
 * fallback gallery, or an image shared from another app. Camera and picker launches use
 * startActivityForResult with request codes 1888 and 1889, and onActivityResult routes each code
 * back to openEditor. The popup menus share the popupWindow field, so each method that shows a
 * popup first calls dismissPopup, and onDestroy dismisses any popup still shown. The camera target
 * file is kept in a static field between launching the camera and handling its result.
 */
package br.com.jalsavex.mylook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import br.com.jalsavex.mylook.analytics.Analytics;
import br.com.jalsavex.mylook.bitmap.CameraUtil;
import br.com.jalsavex.mylook.popup.PopupHelper;
import br.com.jalsavex.util.gallery.GalleryActivity;
import br.com.jalsavex.util.log.Logger;
import br.com.jalsavex.util.share.ShareUtil;

import com.samsung.ui.MyEditionActivity;

import java.io.File;

import org.looku.magiclookngdo.R;

public class MyLookStartActivity extends Activity{

	/**
	 * Static, so these flags outlive any single instance of the screen.
	 */
	private static boolean freeAppsClicked = false;
	private static boolean shareClicked = false;	
	/**
	 * Set in evtOpenCamera before the camera starts, and read in onActivityResult for code 1888 to
	 * scan the file and open the editor.
	 */
	private static File capturedFile;
	/**
	 * At most one popup is open at a time: showing a new one dismisses the old one first, and
	 * dismissPopup sets this field to null.
	 */
	protected PopupWindow popupWindow = null;
	
	
	@SuppressLint("InflateParams") private void showAppsPopup(final View parent) {
		
		dismissPopup();			
		
		popupWindow = PopupHelper.inflatePopup(parent,R.layout.apps_popup,R.id.appsRoot);					
		final View toolsLayout = findViewById(R.id.toolsLayout);			
		
		
		// The popup is placed at the top, pushed down by the measured height of the tools bar plus
		// 10 pixels so it sits below that bar; that height is 0 until layout has run.
		popupWindow.showAtLocation(parent, Gravity.TOP, 0, toolsLayout.getMeasuredHeight()+10);			
		popupWindow.setFocusable(true);
		
	}
	
	
	private void showToast(String message){
		Toast.makeText(this,message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Starts the editor with one string extra: callers pass "file" with a filesystem path or
	 * "stream" with a URI string.
	 */
	private void openEditor(String extraName,String location){
		
		final Intent myIntent = new Intent(this, MyEditionActivity.class);
		Bundle params = new Bundle();
		params.putString(extraName, location);
		myIntent.putExtras(params);
		startActivity(myIntent);				
		
	}
	
	/**
	 * Fallback used when no app handles ACTION_PICK; it reuses request code 1889, so its result
	 * goes through the same branch of onActivityResult as the system picker.
	 */
	private void openCustomGallery(){
		
		Intent intent = new Intent(this,GalleryActivity.class);
		intent.putExtra("appIcon", R.drawable.ic_launcher);
		intent.putExtra("backIcon", R.drawable.gray_navigation_previous);
		intent.putExtra("galleryTitle", this.getString(R.string.gallery_select));
		intent.putExtra("galleryCancel", this.getString(R.string.gallery_cancel));
		startActivityForResult(intent, 1889);
		
		Analytics.trackEvent(this,"ui_action","galeria","custom_gallery",null);
	}
	
	private Uri receiveOutsideImage(){
		
		try{
			
			
			Intent intent = getIntent();
			String action = intent.getAction();
			String type = intent.getType();
			
			System.out.println("MyLookActivity.receiveOutsideImage() |"+type+"|");
			
			if (Intent.ACTION_SEND.equals(action) && type != null) {
			    if (type.startsWith("image/")) {
			        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM); 
			        if (imageUri != null) {
			        	return imageUri;
			        }
			    }
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private void setupWindow(){		

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		
		// requestWindowFeature must run before setContentView, which is why onCreate calls
		// setupWindow first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		/* Go fullscreen.*/
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
	}
	
	/**
	 * Must run after setContentView because it looks up imgHowItWorks; a missing font asset or
	 * view is caught and the default typeface stays.
	 */
	private void setupTypeface(){
		
		try{
			Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/BelloScript.ttf");
			((TextView)findViewById(R.id.imgHowItWorks)).setTypeface(typeface);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
		
	public void dismissPopup(){
		if(popupWindow != null){
			popupWindow.dismiss();
			popupWindow = null;
		}
	}	
	
	public void evtAboutUs(View v){

		System.out.println("MyLookActivity.evtAboutUs()");
		
		Intent i = new Intent(this,ActivityAbout.class);
		startActivity(i);
	}
	
	public void evtAdd(View v){
		System.out.println("MyLookActivity.evtAdd()");
		Toast.makeText(this, R.string.dialog_message_load_picture,Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Replaces any open popup with the picture-source menu, anchored below the tapped view.
	 */
	@SuppressLint("InflateParams") public void evtCapturarFoto(View v){
		
		System.out.println("MyLookActivity.evtCapturarFoto()");		
		
		dismissPopup();
		
		popupWindow = PopupHelper.inflatePopup(v,R.layout.menu_camera_layout,R.id.menuLoadPicture);
		
		popupWindow.showAsDropDown(v);	
		popupWindow.setFocusable(true);

	}
	
	/**
	 * The apps popup is shown only in the catch branch, when the first trackEvent call throws, and
	 * that branch also clears freeAppsClicked.
	 */
	public void evtFreeApps(View v){
		
		System.out.println("MyLookActivity.evtFreeApps()");
		
		try{
			
			freeAppsClicked = true;	
			Analytics.trackEvent(this, "ui_action", "button_free_apps", "xx",null);
			
		}
		catch (Exception e) {
			
			e.printStackTrace();
			freeAppsClicked = false;
			showAppsPopup(v);
			Analytics.trackEvent(this, "ui_action", "button_free_apps", "black_mountain_apps",null);
		}
			
	}
	
	/**
	 * The camera writes the full-size image to EXTRA_OUTPUT, so the target file is chosen before
	 * launch and kept in capturedFile. Any exception, such as no app handling
	 * ACTION_IMAGE_CAPTURE, shows camera_no_access instead.
	 */
	public void evtOpenCamera(View v){
		
		
		try{
			
			Logger.debug("evtOpenCamera");
			
			dismissPopup();
			
			Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);		
			CameraUtil cu = new CameraUtil();			
			capturedFile = cu.createImageFile();		
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturedFile));			
			startActivityForResult(cameraIntent, 1888);
			
		}
		catch (Exception e) {
			Toast.makeText(this, R.string.camera_no_access, Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		
	}
	
	/**
	 * If no app handles ACTION_PICK on the external images URI, the start throws and the bundled
	 * gallery opens instead.
	 */
	public void evtOpenGallery(View v){
		
		dismissPopup(); 
		
		try{
			
			Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 1889);
			
		}
		catch (Exception e) {
			openCustomGallery();
			e.printStackTrace();
		}	
		
	}	
	
	/**
	 * The tapped view's tag holds the link to open; a view with no tag only closes the popup.
	 */
	public void evtOpenMarket(View v){
		
		final Object tag = v.getTag();
		
		dismissPopup();		
		
		if(tag != null){  
			
			final Intent intent = new Intent(Intent.ACTION_VIEW); 
			Logger.debug("link |"+tag.toString()+"|");
			intent.setData(Uri.parse(tag.toString()));
			startActivity(intent); 
			
		}
		
	}
	
	public void evtShare(View v){
		
		showToast(getString(R.string.main_tutorial_cannotsave_yet));
		
	}
	
	public void evtShareOnline(View v){
		
		System.out.println("MyLookActivity.evtShareOnline()");
		
		shareClicked = true;		
		ShareUtil.shareText(getString(R.string.share_app_link_skip), this);		
		Analytics.trackEvent(this, "ui_action", "button_indicacao", "botao_recomendar",null);
		
	}
	
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data){
		
		Logger.debug("onActivityResult "+requestCode+" resultCode "+resultCode);	
		
		// The gallery result (1889) needs data for the picked URI; the camera result (1888)
		// ignores data because the image is already in capturedFile.
		if ((requestCode == 1889) && (resultCode == RESULT_OK) && (data != null)) {			
			
			try{			
				Uri selectedImage = data.getData();		
				System.out.println("MyLookActivity.onActivityResult() selectedImage : "+selectedImage);
				CameraUtil cu = new CameraUtil();
				String path = cu.getPathFromUri(getContentResolver(), selectedImage);
				// A URI that resolves to a file path goes to the editor as "file". Otherwise, for
				// example for a content URI whose provider has no DATA column, the raw URI string
				// goes as "stream".
				if(path != null){
					openEditor("file", path);
					System.out.println("MyLookActivity.onActivityResult() loadPicture foi comentado " + path);
				}
				else{
					openEditor("stream", selectedImage.toString());
				}
				
			}
			catch (Exception e) {			
				e.printStackTrace();
			}
			

		}
		
		if ((requestCode == 1888) && (resultCode == Activity.RESULT_OK)) {
			try{
				if(capturedFile != null){
					System.out.println("MyLookActivity.onActivityResult() " + capturedFile);
					CameraUtil cu = new CameraUtil();
					// The new file is handed to the media scanner before the editor opens.
					cu.notifyMediaScanner(this, capturedFile);
					openEditor("file", capturedFile.toString());
				}
				else{
					System.out.println("MyLookActivity.onActivityResult() figura solicitada nao foi encontrada");
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
	             
	       }		
		
	}
	
	@Override public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setupWindow();
		setContentView(R.layout.main);
		setupTypeface();
		
		// When started by a share, goes straight to the editor on top of this screen; a recreated
		// screen already has it.
		Uri outsideImage = receiveOutsideImage();	
		if(outsideImage != null && savedInstanceState == null){
			openEditor("stream", outsideImage.toString());
		}
	}
	
	@Override protected void onDestroy() {
		try{
			// Dismisses a still-open popup so it is not left showing over the destroyed activity.
			if(popupWindow != null){
				popupWindow.dismiss();
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
}
