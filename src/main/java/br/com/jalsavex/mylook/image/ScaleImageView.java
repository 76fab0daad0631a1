/*
 * An ImageView that places its drawable through an image matrix: the image is scaled to the
 * measured width, shrunk by scaleFactor, centered, and optionally mirrored. The matrix is rebuilt
 * after each measure and whenever the factor or the flip changes.
 */
package br.com.jalsavex.mylook.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {
	private float scaleFactor = 0.5f;
	private boolean flipped = false;
	
	public ScaleImageView(Context context) {
		super(context);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		applyMatrix(scaleFactor);
	}
	
	/**
	 * Example: a view 200 px wide, a drawable 100 px wide and a factor of 0.5 give dWidth 2, a
	 * scale of 1.0, fullWidth 100 and space 50, so the image starts 50 px in from both left and
	 * top.
	 */
	private void applyMatrix(float scaleFactor) {
		Drawable drawable = getDrawable();
		float imageWidth = drawable.getIntrinsicWidth();

		final float dWidth;
		dWidth = getMeasuredWidth()/ (imageWidth);

		Matrix m = new Matrix();
		m.postScale(dWidth* scaleFactor, dWidth* scaleFactor);
		
		final float fullWidth = imageWidth * (dWidth* scaleFactor);
		float space = (getMeasuredWidth() - fullWidth) / 2f;
		m.postTranslate(space, space);
		if (flipped) { //flip the image
			// Mirrors around x=0, then shifts right by the scaled image width so the flipped image
			// lands back in the same place.
			m.preScale(-1, 1);
			m.postTranslate(imageWidth * (dWidth* scaleFactor), 0);
		}
		
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(m);
	}

	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	public void setScaleFactor(float factor) {
		scaleFactor = (factor * 0.6f) + 0.4f; // scaleFactor vai de 0.4f a 1.0f
		applyMatrix(scaleFactor);
	}
	
	public void setFlip(boolean flipped) {
		this.flipped = flipped;
		applyMatrix(scaleFactor);
	}
}
