/*
 * Adds to DrawItem the operations that tool buttons call; callers such as
 * ShrinkHeightTouchListener make one call per touch and then invalidate the DrawView themselves.
 */
package br.com.jalsavex.mylook.drag.items;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * A draggable screen item that the tool buttons can move, rotate, scale and flip.
 */
public interface DragController extends DrawItem {

	public void dragTo(float x, float y);

	public PointF getPosition();

	/**
	 * The scale getters answer boxed Float; the tests multiply by them, which unboxes.
	 */
	public Float getScaleX();

	public Float getScaleY();

	public ScreenItem getScreenItem();

	public Bitmap getBitmap();

	public void moveLeft();

	public void moveRight();

	public void moveUp();

	public void moveDown();

	public void rotateLeft();

	public void rotateRight();

	public void growBoth();

	public void shrinkBoth();

	public void growWidth();

	public void shrinkWidth();

	public void growHeight();

	public void shrinkHeight();

	public void flip();
}
