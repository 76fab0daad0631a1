package br.com.jalsavex.mylook.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Manages zoom state as well as touch events for the image view.
 */
public class CropImageView extends ImageView {

    /**
	 * Used for logging
	 */
	static String logTag = "CameraOverclock";

	private Bitmap bitmap;
	float imageWidth;
	float imageHeight;
	
	
    /**
     * the transformation matrix for the image in the view
     */
    final Matrix matrix = new Matrix();

    /**
     * Touch mode (0 none, 1 drag, 2 zoom)
     */
    int touchMode = 0;

    /**
     * A reference to the gesture detector
     */
    GestureDetector gestureDetector;

    /**
     *  Last touch location while dragging
     */
    final PointF lastTouch = new PointF();
    
    /**
     * Position of the initial press, kept so the release can be compared against it to tell a tap
     * from a drag.
     */
    final PointF downTouch = new PointF();

    /**
     * The minimum zoom level
     */
    float minZoom = 0.5f;

    /**
     * The maximum zoom level
     */
    float maxZoom = 4.0f;

    /**
     * The current zoom level
     */
    float zoomScale = 1.0f;

    /**
     * The dimension of the bitmap at the fit-to-screen scale
     */
    float cropWidth;
    float cropHeight;

    /**
     * The offset of the fitted image within the view along the x-axis and
     * y-axis, and the maximum offsets at the current zoom level.
     */
    float translateX;
    float translateY;
    float maxOffsetX;
    float maxOffsetY;

    private int horizontalPadding = 0;
    private int verticalPadding = 0;

    /**
     * Screen measurements
     */
    float viewWidth;
    float viewHeight;

    float[] matrixValues;
    

    private int topInset = 0;
    private int leftInset = 0;

    /**
     * Set once a non-null bitmap arrives and never cleared.
     */
    private boolean hasBitmap = false;

    /** For detecting pinch gestures */
    ScaleGestureDetector scaleDetector;

    /** Listener for pinch gestures */
	private CropScaleListener scaleListener;

	public CropImageView(Context context) {
      super(context);
      init(context);
  }

  public CropImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context);
  }

  private void init(Context context) {
      super.setClickable(true);
      this.scaleListener = new CropScaleListener(this);
      scaleDetector = new ScaleGestureDetector(context, scaleListener);
      gestureDetector = new GestureDetector(context, new CropGestureListener(this, scaleListener));
      // This translation is overwritten by the setScale call in fitToScreen once the view is
      // measured.
      matrix.setTranslate(1f, 1f);
      matrixValues = new float[9];
      setImageMatrix(matrix);
      setScaleType(ScaleType.MATRIX);
      setOnTouchListener(new CropTouchListener(this));
  }

  @Override
  protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
  }

  @Override
  protected void onMeasure(int measureWidth, int measureHeight) {
      super.onMeasure(measureWidth, measureHeight);

      Log.d(logTag, "onMeasure : " + zoomScale);

      // Only the spec size is used, ignoring the mode, so the view dimensions are whatever the
      // parent offers.
      this.viewWidth = MeasureSpec.getSize(measureWidth);
      this.viewHeight = MeasureSpec.getSize(measureHeight);
      
      // Vertical inset is half the space left after removing the padding; the left inset is always
      // zero here.
      topInset = (int) ((viewHeight - verticalPadding )/ 2f);
      this.leftInset = 0;
      
      //Fit to screen.
      scaleListener.fitToScreen();
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
      this.bitmap = bm;
      super.setImageBitmap(bitmap);
      // A null bitmap is passed to the superclass but leaves the previous size and hasBitmap
      // untouched.
      if (bitmap != null) {
          hasBitmap = true;
          this.imageWidth = bitmap.getWidth();
          this.imageHeight = bitmap.getHeight();
      }
  }

  
  public void setMaxZoom(float maxZoom) {
	  this.maxZoom = maxZoom;
  }

}
