/*
 * Static helpers that convert dp to pixels and put an activity into fullscreen, without a title,
 * in a fixed orientation.
 */
package br.com.jalsavex.util.screen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtil {

	public static float dpToPx(Resources resources,int dp)
	{
	    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
	    // Multiplies dp by the display density, so 2dp at density 3 gives 6px.
	    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}
	

	/**
	 * Must be called before setContentView, since requestWindowFeature is only accepted until
	 * content is set.
	 */
	public static void setLandscape(Activity activity){
		// trocando orientação para paisagem
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	}

	/**
	 * Same setup as setLandscape but locks portrait, with the same required call order.
	 */
	public static void setPortrait(Activity activity){
		// trocando orientação para retrato
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	}
	
}
