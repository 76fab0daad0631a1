package br.com.jalsavex.mylook.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Builds a wrap-content PopupWindow from a layout inflated against the given container of pView.
 */
public class PopupHelper {
	public static PopupWindow inflatePopup(View pView, int layoutResourceId, int popupContainerId){
		LinearLayout viewGroup = (LinearLayout)pView.findViewById(popupContainerId);
		LayoutInflater layoutInflater = (LayoutInflater)pView.getContext()	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The container only supplies layout params; the layout's own top view is returned, with no
		// parent yet.
		View layout = layoutInflater.inflate(layoutResourceId, viewGroup, false); // a layout do pop-up
		PopupWindow popUp = new PopupWindow(pView);
		popUp.setContentView(layout);                   
		// A background drawable is set so the window can be dismissed by touching outside it.
		popUp.setBackgroundDrawable( new BitmapDrawable() );
		popUp.setWidth(LayoutParams.WRAP_CONTENT);
		popUp.setHeight(LayoutParams.WRAP_CONTENT);
		return popUp;
	}
}
