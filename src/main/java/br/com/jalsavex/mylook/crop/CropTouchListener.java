package br.com.jalsavex.mylook.crop;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class CropTouchListener implements View.OnTouchListener {
	final CropImageView view;

	CropTouchListener(CropImageView view) {
		this.view = view;
	}

	/** The step from translation t by d, stopped where t leaves the range between 0 and -maxOffset. */
	private static float withinOffset(float t, float d, float maxOffset) {
		return Math.min(Math.max(t + d, Math.min(0, -maxOffset)), Math.max(0, -maxOffset)) - t;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Handle pinch events
		view.scaleDetector.onTouchEvent(event);

		// Handle double tap events
		view.gestureDetector.onTouchEvent(event);

		// Refreshes the cached matrix values on every event; the drag below keeps the translation
		// they hold within the maximum offsets.
		view.matrix.getValues(view.matrixValues);

		PointF touch = new PointF(event.getX(), event.getY());

		// getAction without masking means ACTION_POINTER_UP only matches for the first pointer
		// index; other pointer releases fall through.
		switch (event.getAction()) {

		// We've touched the screen
		case MotionEvent.ACTION_DOWN:

			// Store this x,y position for dragging
			view.lastTouch.set(event.getX(), event.getY());
			view.downTouch.set(view.lastTouch);
			// Mode 1 enables dragging; onScaleBegin switches to 2, which stops drag moves until
			// the next press.
			view.touchMode = 1;

			break;

		case MotionEvent.ACTION_UP:
			view.touchMode = 0;
			int xDiff = (int) Math.abs(touch.x - view.downTouch.x);
			int yDiff = (int) Math.abs(touch.y - view.downTouch.y);

			// Treat a release close to the press point as a click
			if (xDiff < 3 && yDiff < 3) {
				view.performClick();
			}

			break;
		case MotionEvent.ACTION_POINTER_UP:
			view.touchMode = 0;
			break;

		// A movement on the screen
		case MotionEvent.ACTION_MOVE:

			// We're in drag mode
			if (view.touchMode == 1) {

				// Find the location of the touch in screen coordinates
				float x = touch.x;
				float y = touch.y;

				// Get the distance we moved
				float dx = x - view.lastTouch.x;
				// Deltas come from the last move event, so each move shifts the image only by the
				// step since then.
				float dy = y - view.lastTouch.y;

				// Shift the image by that amount, keeping its edges within the maximum offsets
				float tx = view.matrixValues[Matrix.MTRANS_X];
				float ty = view.matrixValues[Matrix.MTRANS_Y];
				dx = withinOffset(tx, dx, view.maxOffsetX);
				dy = withinOffset(ty, dy, view.maxOffsetY);
				view.matrix.postTranslate(dx, dy);

				// Save this for next time
				view.lastTouch.set(touch.x, touch.y);

				Log.d(CropImageView.logTag, "MotionEvent.ACTION_MOVE "
						+ touch.x + " , " + touch.y);
			}

			break;
		}

		// Applied after every event so scale and double-tap changes made above also reach the
		// view.
		view.setImageMatrix(view.matrix);
		view.invalidate();

		return true;
	}

}
