/*
 * Checks the crop view's touch handling under Robolectric: a one-finger drag shifts the image
 * matrix's translation, and a two-finger pinch changes its scale, each up to a limit. Synthetic
 * MotionEvents go through dispatchTouchEvent, and after each gesture the matrix is read back and
 * compared with the fitted matrix taken once layout has run.
 */
package br.com.jalsavex.mylook.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {

	/** A touch of one or two fingers at (x, 200) each. */
	static void touch(CropImageView v, int action, float... xs) {
		// Both arrays are sized to xs.length because that count is passed to obtain as the number
		// of pointers; each pointer gets id i and the same y of 200.
		PointerProperties[] pp = new PointerProperties[xs.length];
		PointerCoords[] pc = new PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			pp[i] = new PointerProperties();
			pp[i].id = i;
			pc[i] = new PointerCoords();
			pc[i].x = xs[i];
			pc[i].y = 200;
		}
		// After the pointer arrays the arguments are meta state 0, button state 0, x and y
		// precision 1, device id 0, edge flags 0, a touchscreen source and flags 0.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs.length, pp, pc, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	/**
	 * Copies the 3x3 matrix into nine floats so callers can index it with Matrix.MTRANS_X or
	 * MSCALE_X.
	 */
	static float[] matrix(CropImageView v) {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		return m;
	}

	/** Two fingers 2 * from apart, moved to 2 * to apart. */
	static void pinch(CropImageView v, float from, float to) {
		// Both fingers stay symmetric about x 160, so only the spread changes and the pinch centre
		// stays put.
		touch(v, MotionEvent.ACTION_DOWN, 160 - from);
		// The pointer index bits mark the finger at index 1 as the one going down.
		touch(v, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160 - from, 160 + from);
		// Steps the half-spread 20 at a time toward to while it is more than 10 away; from 10 to
		// 1000 it sends 10, 30, …, 970 and stops at 990, and the pointer-up then carries the exact
		// target.
		for (float half = from; Math.abs(half - to) > 10; half += Math.signum(to - half) * 20)
			touch(v, MotionEvent.ACTION_MOVE, 160 - half, 160 + half);
		touch(v, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160 - to, 160 + to);
		touch(v, MotionEvent.ACTION_UP, 160 - to);
	}

	@Test
	public void dragPansAndPinchZoomsWithinItsLimits() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CropImageView v = new CropImageView(activity);
		v.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		activity.setContentView(v);
		// Runs the queued main-looper work so the view is laid out and its fitted matrix is set
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		float[] fit = matrix(v);
		// A 30 px drag to the right; the translation is expected to follow the finger exactly.
		touch(v, MotionEvent.ACTION_DOWN, 100);
		touch(v, MotionEvent.ACTION_MOVE, 130);
		touch(v, MotionEvent.ACTION_UP, 130);
		assertEquals(fit[Matrix.MTRANS_X] + 30, matrix(v)[Matrix.MTRANS_X], 0.01);
		for (int i = 0; i < 3; i++) { // the left edge stops at the view's
			touch(v, MotionEvent.ACTION_DOWN, 0);
			touch(v, MotionEvent.ACTION_MOVE, 300);
			touch(v, MotionEvent.ACTION_UP, 300);
		}
		// After three 300 px drags the translation is 0: the image's left edge sits on the view's
		// left edge and goes no further.
		assertEquals(0, matrix(v)[Matrix.MTRANS_X], 0.01);
		pinch(v, 10, 1000); // spread far: stops at four times the fitted scale
		assertEquals(4 * fit[Matrix.MSCALE_X], matrix(v)[Matrix.MSCALE_X], 0.01);
		pinch(v, 1000, 60); // pinch far: stops at half of it
		assertEquals(fit[Matrix.MSCALE_X] / 2, matrix(v)[Matrix.MSCALE_X], 0.01);
	}
}
