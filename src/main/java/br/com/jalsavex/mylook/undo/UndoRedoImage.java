/*
 * A Button that paints a small light-gray number of undo or redo actions near its bottom edge,
 * over its normal rendering. Every constructor builds the paints and the bounds rect.
 * setNumberOfActions must run before the first draw, because onDraw measures the label and a null
 * text throws there.
 */
package br.com.jalsavex.mylook.undo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * botao com a imagem do undo ou redo
 */
public class UndoRedoImage extends Button {
	private Paint textPaint;
	private String text;
	private Rect textBounds;
	private Align alignment;
	private Paint strokePaint;
	/**
	 * Converts dp to pixels for the current display density, dropping any fraction.
	 */
	private int dpToPx(int dp) {
	   Resources r = getResources();
	   int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,r.getDisplayMetrics());
	   return px;
	}
	
	private void initPaints() {
		textPaint = new Paint();
		textPaint.setColor(Color.LTGRAY);
	    textPaint.setTextSize(dpToPx(11));
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.DKGRAY);
		strokePaint.setStrokeWidth(2.0f);
		textBounds = new Rect();
	}
	
	public UndoRedoImage(Context context) {
		super(context);
		initPaints();
	}
	public UndoRedoImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	public UndoRedoImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The measured text size places the label above the bottom edge and, when it is
		// right-aligned, against the right edge.
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		if (alignment == Align.LEFT) {
			final int x = 0;
			final int y = getMeasuredHeight() - textBounds.height();
			canvas.drawText(text, x, y, textPaint);
		} else {
			// Any alignment other than LEFT, including none set, puts the text flush right with a
			// 2 dp margin.
			final int x = getMeasuredWidth() - textBounds.width() - dpToPx(2);
			final int y = getMeasuredHeight() - textBounds.height();
			canvas.drawText(text, x, y, textPaint);
		}
	}

	/**
	 * Atribui o numero de acoes exibido.
	 * @param numberOfActions - numero de acoes
	 */
	public void setNumberOfActions(Integer numberOfActions) {
		text = numberOfActions.toString();
	}
	
	/**
	 * Alignment for the label.
	 * @param align
	 */
	public void setTextAligment(Align align) {
		alignment = align;
	}
}
