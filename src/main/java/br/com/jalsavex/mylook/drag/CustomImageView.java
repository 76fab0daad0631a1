/*
 * Image view that can first paint a CustomLayer scaled to fill the view, then draws its own image
 * on top. On each draw, the layer's canvas size is mapped to the view's measured size.
 */
package br.com.jalsavex.mylook.drag;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import br.com.jalsavex.mylook.drag.items.CustomLayer;
import br.com.jalsavex.util.log.Logger;

public class CustomImageView extends ImageView {

	private CustomLayer customLayer;
	
	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(customLayer != null){
			float widthCanvas = customLayer.getCanvasWidth();
			float widthCustomImageView = getMeasuredWidth();
			
			float heightCanvas = customLayer.getCanvasHeight();
			float heightCustomImageView = getMeasuredHeight();
			
			// Separate x and y factors stretch the layer to fit the view. For example, a 1000x500
			// layer in a 500x250 view gives 0.5 and 0.5, while in a 500x500 view it gives 0.5 and
			// 1.0.
			float scalex = widthCustomImageView / widthCanvas;
			float scaley = heightCustomImageView / heightCanvas;
			
			Logger.debug("scale " + scalex + " ; " + scaley + " tamanho " + customLayer.getCanvasWidth() + "x" + customLayer.getCanvasHeight());
			
			canvas.scale(scalex, scaley);
			customLayer.draw(canvas, true);
		}
		super.onDraw(canvas);
	}
	
	public void setCustomLayer(CustomLayer customLayer) {
		this.customLayer = customLayer;
	}
	
}
