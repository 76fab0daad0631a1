/*
 * Applies pinch and double-tap zoom to the crop view's matrix and keeps the view's zoomScale,
 * translate and maxOffset fields in step with it. fitToScreen resets to a scale that covers the
 * whole view, scaleBy multiplies the zoom within minZoom and maxZoom, and toggleZoom chooses
 * between them. scaleBy only changes the matrix; CropTouchListener sets the image matrix after
 * each touch event, which shows the change.
 */
package br.com.jalsavex.mylook.crop;

import android.util.Log;
import android.view.ScaleGestureDetector;

class CropScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	final CropImageView view;

	CropScaleListener(CropImageView view) {
		this.view = view;
	}

	private void scaleBy(float upScale, float px, float py) {
		Log.d(CropImageView.logTag, "scaleUpdate");
		float previousScale = view.zoomScale;
		view.zoomScale *= upScale;

		if (view.zoomScale > view.maxZoom) {
			view.zoomScale = view.maxZoom;
			// Recomputes the factor so the matrix lands exactly on the clamp: from zoom 1 with
			// maxZoom 4, a request of 200 becomes 4.
			upScale = view.maxZoom / previousScale;
		} else if (view.zoomScale < view.minZoom) {
			view.zoomScale = view.minZoom;
			upScale = view.minZoom / previousScale;
		}

		view.maxOffsetX = (view.viewWidth * view.zoomScale) - view.viewWidth
				- (2 * view.translateX * view.zoomScale);
		view.maxOffsetY = (view.viewHeight * view.zoomScale)
				- view.viewHeight - (2 * view.translateY * view.zoomScale);

		// While the zoomed image fits inside the view in at least one dimension, scaling pivots on
		// the view centre rather than the gesture point.
		if (view.cropWidth * view.zoomScale <= view.viewWidth
				|| view.cropHeight * view.zoomScale <= view.viewHeight) {
			view.matrix.postScale(upScale, upScale, view.viewWidth / 2f,
					view.viewHeight / 2f);
		} else {
			view.matrix.postScale(upScale, upScale, px, py);
		}
	}

	public void fitToScreen() {
		Log.d(CropImageView.logTag, "minZoom");

		float scaleYAlign = view.viewHeight / view.imageHeight;
		float scaleXAlign = view.viewWidth / view.imageWidth;
		// The larger ratio makes the image cover the view. A 1000x1000 bitmap in a 1080x1920 view
		// gets 1.92, so it is 1920 wide, with translateX -420 and maxOffsetX 840.
		float scale = Math.max(scaleXAlign, scaleYAlign);

		view.matrix.setScale(scale, scale);
		view.setImageMatrix(view.matrix);
		view.zoomScale = 1f;

		view.translateY = view.viewHeight - (view.imageHeight * scale);
		view.translateX = view.viewWidth - (view.imageWidth * scale);

		view.translateY = view.translateY / 2f;
		view.translateX = view.translateX / 2f;

		Log.d(CropImageView.logTag, "minZoom postTranslate"
				+ view.translateX + "," + view.translateY + " ;;; scale : "
				+ scale + " ; width : " + view.viewWidth + " x "
				+ view.viewHeight + " ; bmWidth " + view.imageWidth
				+ "x" + view.imageHeight);

		view.matrix.postTranslate(view.translateX,
				view.translateY);

		view.cropWidth = view.viewWidth - (2 * view.translateX);
		view.cropHeight = view.viewHeight - (2 * view.translateY);

		view.maxOffsetX = (view.viewWidth * view.zoomScale)
				- view.viewWidth - (2 * view.translateX * view.zoomScale);
		view.maxOffsetY = (view.viewHeight * view.zoomScale)
				- view.viewHeight - (2 * view.translateY * view.zoomScale);

		view.setImageMatrix(view.matrix);
	}

	public void toggleZoom(float x0, float y0) {
		float diferencaMax = view.maxZoom - view.zoomScale;
		float diferencaMin = view.zoomScale - view.minZoom;
		Log.d(CropImageView.logTag, "scaleAtual : " + view.zoomScale + " scaleMax : " + diferencaMax + " scaleMin : " + diferencaMin );
		// Nearer the minimum, zooms to maxZoom at the tap, since 200 is clamped; nearer the
		// maximum, resets. With a range of 0.5 to 4 at zoom 1, this zooms in.
		if (diferencaMax > diferencaMin) {
			scaleBy(200f, x0, y0);
		} else {
			fitToScreen();
		}
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float upScale = detector.getScaleFactor();
	
		float x0 = detector.getFocusX();
		float y0 = detector.getFocusY();
	
		Log.d(CropImageView.logTag, "onScale -> scale: " + upScale + " position : " + x0 + "," + y0);
	
		scaleBy(upScale, x0, y0);
		
		
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		view.touchMode = 2; // ZOOM
		return true;
	}
}
