/*
 * Custom view that draws a hue band filled with a sweep gradient above a white-to-black strip, and
 * turns touches into colors. onMeasure sizes the view from the visible window frame and, on the
 * first pass with a non-zero size, builds the paints and rectangles; onDraw draws nothing until
 * then. Touches in the band map the angle around the band's center to a position in hueColors,
 * interpolated by colorAt. Touches in the strip map x to a grey level. Each color goes to the
 * listener set by setColorChangeListener.
 */
package br.com.jalsavex.util.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickView extends View {
	private Paint brightnessPaint;
	private Paint	huePaint, blackPaint, whitePaint;
	private RectF	hueRect, brightnessRect;
	/**
	 * Share of the view height given to the hue band; the brightness strip takes the rest, below a
	 * 2dp gap.
	 */
	private float	hueRatio		= 0.85f;
	/**
	 * Pixel placeholders; onMeasure overwrites both on every pass.
	 */
	private float	width			= dpToPx(100);
	private float	height			= dpToPx(100);
	private boolean	initialized		= false;
	private int[]	hueColors;
	private LinearGradient brightnessGradient;
	private ColorChangeListener listener;
	
	private float dpToPx(int dp) {
	    DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
	    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}
	
	/**
	 * Rounds to the nearest int: from 255 to 0 with f = 0.5 it gives 255 + round(-127.5) = 128.
	 */
	private int lerp(int a, int b, float f) {
		return a + Math.round((b - a) * f);
	}

	private int colorAt(int[] gradient, float pos) {
		if (pos <= 0.0f)
			return gradient[0];
		if (pos >= 1.0f)
			return gradient[gradient.length - 1];
		// A pos strictly between 0 and 1 keeps scaled below length - 1, so index + 1 stays in
		// range. For the seven hueColors, pos 0.25 gives scaled 1.5, which is index 1 (magenta)
		// with f 0.5, halfway to blue: (128, 0, 255).
		float scaled = pos * (gradient.length - 1);

		int index = (int) scaled;
		float f = scaled - index;
		int c1 = gradient[index];
		int c2 = gradient[index + 1];
		int a = lerp(Color.alpha(c1), Color.alpha(c2), f);
		int r = lerp(Color.red(c1), Color.red(c2), f);
		int g = lerp(Color.green(c1), Color.green(c2), f);
		int b = lerp(Color.blue(c1), Color.blue(c2), f);
		return Color.argb(a, r, g, b);
	}

	public ColorPickView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public ColorPickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ColorPickView(Context context) {
		super(context);
		initPaints();
	}

	private void initPaints() {
		hueColors = new int[] { Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED };

		whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		whitePaint.setStyle(Paint.Style.FILL);
		whitePaint.setColor(Color.WHITE);
		blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		blackPaint.setStyle(Paint.Style.FILL);
		blackPaint.setColor(Color.BLACK);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Paints and rectangles exist only after onMeasure has set initialized.
		if (initialized) {
			canvas.drawRect(hueRect, huePaint);
			canvas.drawRect(brightnessRect, brightnessPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 System.out.println("ColorPickerDialog.ColorPickerView.onMeasure() 1. " + getMeasuredHeight() + " ; " + getMeasuredWidth());
		 System.out.println("ColorPickerDialog.ColorPickerView.onMeasure() 2. " + getWidth() + " x " + getHeight());
		 System.out.println("ColorPickerDialog.ColorPickerView.onMeasure() 3. " + width + "x" + height);
		
		
		// The measure specs are ignored. The width is the right edge of the visible window frame
		// and the height is half its bottom edge, so a 1080 x 1920 frame gives 1080 x 960 with the
		// hue band ending at 816.
		Rect r = new Rect();
		getWindowVisibleDisplayFrame(r);
		
		width = r.right;
		height = (int) (0.5 * r.bottom);

		// Runs once, on the first pass with a non-zero size; later passes keep the shaders and
		// rectangles built here.
		if ((width != 0) && (height != 0) && (!initialized)) {
			initialized = true;			
						
			if (brightnessGradient == null) {
				brightnessGradient = new LinearGradient(0,0,width, 0, Color.WHITE, Color.BLACK, Shader.TileMode.MIRROR);
				brightnessPaint = new Paint();			
				brightnessPaint.setShader(brightnessGradient);
				brightnessPaint.setStyle(Paint.Style.FILL);
			}
			
			if(huePaint == null){
				// Centred on the hue band, the same point onTouchEvent measures angles from, so
				// the reported color matches the one drawn under the finger.
				SweepGradient sweepGradient = new SweepGradient(width / 2, height * hueRatio / 2, hueColors, null);
				huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				huePaint.setShader(sweepGradient);
				huePaint.setStyle(Paint.Style.FILL);
			}

			if (hueRect == null) {
				hueRect = new RectF(0, 0, width, height * hueRatio);
			}

			if (brightnessRect == null) {
				// Starts 2dp below the hue band, so touches in the gap fall in neither region.
				brightnessRect = new RectF(0, hueRect.bottom + dpToPx(2), width, height);
			}
		}
		setMeasuredDimension((int) width, (int) height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch coordinates relative to the hue band's center.
		float x = event.getX() - width / 2;
		float y = event.getY() - height * hueRatio / 2;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:				
				if(event.getY() <= hueRect.bottom ){
	
					// atan2 gives radians in (-π, π], and dividing by 2π gives (-0.5, 0.5];
					// negatives are then shifted into [0, 1). Because y grows downwards, a touch
					// straight below the center gives 0.25.
					float hue = (float) Math.atan2(y, x) / 6.283185f;
					
					if(hue < 0){
						hue = 1 + hue;
					}
	
					if(listener != null){
						int color = colorAt(hueColors, hue);
						listener.onColorChanged(color);
					}
				}else{
					// A zero-size rectangle at the touch point, so this tests that the point lies
					// strictly inside brightnessRect.
					if(brightnessRect.intersects(event.getX(), event.getY(), event.getX(), event.getY())){	
						// Maps x from 0 to width onto grey 255 down to 0, matching the
						// white-to-black gradient; the middle gives 127.5, which the cast turns
						// into 127.
						float grey = Math.abs(255 - (255.00f / width) * event.getX());
						if(listener != null){
							listener.onColorChanged(Color.rgb((int)grey, (int)grey, (int)grey));
						}
					}
				}
				
				break;
		}
		// Consuming every event, ACTION_DOWN included, keeps the following ACTION_MOVE events
		// coming to this view.
		return true;
	}
	
	/**
	 * Define o listener de mudança de cor. 
	 */
	public void setColorChangeListener(ColorChangeListener listener){
		this.listener = listener;
	}
	
}
