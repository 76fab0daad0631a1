package br.com.jalsavex.mylook.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Builds a wrap-content PopupWindow from a layout inflated on its own, whether or not pView holds
 * the given container.
 */
public class PopupHelper {
	public static PopupWindow inflatePopup(View pView, int layoutResourceId, int popupContainerId){
		LinearLayout viewGroup = (LinearLayout)pView.findViewById(popupContainerId);
		LayoutInflater layoutInflater = (LayoutInflater)pView.getContext()	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// No root is passed, so inflate returns the layout's own top view, which has no parent yet.
		View layout = layoutInflater.inflate(layoutResourceId, null); // a layout do pop-up
		PopupWindow popUp = new PopupWindow(pView);
		popUp.setContentView(layout);                   
		// A background drawable is set so the window can be dismissed by touching outside it.
		popUp.setBackgroundDrawable( new BitmapDrawable() );
		popUp.setWidth(LayoutParams.WRAP_CONTENT);
		popUp.setHeight(LayoutParams.WRAP_CONTENT);
		return popUp;
	}
}
