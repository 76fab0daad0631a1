/*
 * Reports the width from the first measure pass to a registered MeasureCallback, once per
 * instance, and keeps the latest measured width for getCustomWidth. LinearLayout does the
 * measuring itself. setMeasureCallBack has to be called before the first measure pass, because the
 * callback is invoked without a null check.
 */
package br.com.jalsavex.mylook.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout{

	private boolean measured = false;
	private MeasureCallback measureCallback;
	private int customWidth;
	
	public CustomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomLinearLayout(Context context) {
		super(context);
	}
	
	public int getCustomWidth() {
		return customWidth;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		customWidth = MeasureSpec.getSize(widthMeasureSpec);
		MeasureSpec.getSize(heightMeasureSpec);
		
		if(!measured){
			
			measured = true; // to notify only once
			measureCallback.onWidthMeasured(customWidth);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setMeasureCallBack(MeasureCallback measureCallback) {
		this.measureCallback = measureCallback;
	}

}
