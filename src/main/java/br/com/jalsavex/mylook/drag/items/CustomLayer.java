/*
 * A drawable layer that extends DrawItem with canvas drawing, touch handling, a DrawMode, stroke
 * width, a line colour, a second colour and the canvas size. LayerListPopup hands an item of type
 * 6 to a thumbnail view as one of these.
 */
package br.com.jalsavex.mylook.drag.items;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract interface CustomLayer extends DrawItem {
	
	public abstract void draw(Canvas canvas , boolean normal);
	public abstract boolean onTouchEvent(MotionEvent ev);
	/**
	 * Boxed Integer, so callers that unbox the result must handle null.
	 */
	public abstract Integer getStrokeWidth();
	public abstract void setStrokeWidth(Integer strokeWidth);
	public abstract DrawMode getMode();
	public abstract void setMode(DrawMode mode);
	public abstract void setLineColor(int lineColor);
	public abstract int getLineColor();
	public void setMagicColor(int magicColor);
	public int getMagicColor();
	public int getCanvasWidth();
	public int getCanvasHeight();	
	
}
