/*
 * Image item drawn from a bitmap: it hit-tests touches against the bitmap's pixels and handle
 * icons, and renders the bitmap scaled, flipped, rotated and colour-filtered. render recomputes
 * width and height from scale before drawing and stores the rotated on-screen box as the state
 * bounds that later handle tests read. A punch effect edits the pixels in place after
 * onTargetChanged takes a backup; onPunchReset restores that backup, onPunchEnd keeps the edits
 * and onPunchCancel returns to the backup.
 */
package br.com.jalsavex.mylook.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import br.com.jalsavex.mylook.bitmap.CameraUtil;
import br.com.jalsavex.mylook.drag.filter.BitmapEffect;
import br.com.jalsavex.mylook.drag.filter.EditableLayer;
import br.com.jalsavex.mylook.drag.filter.EffectParams;
import br.com.jalsavex.mylook.drag.filter.PunchParams;
import br.com.jalsavex.mylook.drag.items.DragController;
import br.com.jalsavex.mylook.effects.PunchEffect;

/**
 * Bitmap item; the state width and height hold the drawn size, kept as bitmap size times scale.
 */
public class Cartoon extends AbstractCartoon implements
		EditableLayer, DragController{
	
	private Bitmap bitmap;
	/**
	 * Colour-filtered copy of bitmap, rebuilt by render only when colorChanged is set or no filter
	 * was built yet.
	 */
	private Bitmap bitmapColor = null;
	/**
	 * Optional scale bounds set together by setScaleLimits; null leaves that side unbounded.
	 */
	private Float minScale = null;
	private Float maxScale = null;
	private Paint paint = null;
	// Container dados originais immutable copy
	private Bitmap originalBitmap = null;
	/**
	 * Effect set by onTargetChanged; onParamChanged and onPunchCommit act on it only when it is a
	 * PunchEffect.
	 */
	private BitmapEffect effect = null;

	
	public Cartoon(Context context, Bitmap image, short stateCreation) {
		// Type 3 gives a plain ShapeState; the starting size is the bitmap's pixel size.
		super(3, context, stateCreation);
		this.bitmap = image;
		this.state.width = image.getWidth();
		this.state.height = image.getHeight();
		System.out.println("Cartoon.Cartoon() adicionando  : "	+ this.state.width + "x" + this.state.height);
	}

	
	/**
	 * True when each scale lies inside the optional limits and the drawn size stays above 5 px on
	 * both axes; e.g. a 100 px wide bitmap at scale 0.05 is 5 px and fails.
	 */
	private boolean isWithinLimits() {
		final float scalex = state.scaleX;
		final float scaley = state.scaleY;
		final boolean c1 = maxScale == null || !(scalex > maxScale || scaley > maxScale);
		final boolean c2 = minScale == null || !(scalex < minScale || scaley < minScale);
		final boolean c3 = !(bitmap.getWidth() * scalex <= 5);
		final boolean c4 = !(bitmap.getHeight() * scaley <= 5);
		return c1 && c2 && c3 && c4;
	}

	/**
	 * Called at the start of render, so scale changes show up in width and height only after the
	 * next draw.
	 */
	private void updateSizeFromScale() {
		state.width = state.scaleX * bitmap.getWidth();
		state.height = state.scaleY * bitmap.getHeight();
	}

	
	@Override
	public void onPunchCancel() {
		System.out.println("Cartoon.cancelBitmapFilter()");
		// volta formato originais
		if (originalBitmap != null) {
			// The edited bitmap is recycled and the backup becomes the live bitmap; with no backup
			// the current pixels stay.
			bitmap.recycle();
			bitmap = originalBitmap;
			originalBitmap = null;
		}
		effect  = null;
		// reseta cor
		this.state.colorChanged = true;
	}

	@Override
	public void onPunchEnd() {

		System.out.println("Cartoon.endBitmapFilter()");

		if (originalBitmap != null) {
			originalBitmap.recycle();
			originalBitmap = null;
		}
		
		effect = null;
	}

	@Override
	public Bitmap getBitmap() {
		return bitmap;
	}

	
	@Override
	public void onPunchCommit() {
		// Commit writes into the live bitmap; colorChanged makes render rebuild the coloured copy
		// from it.
		if(effect instanceof PunchEffect) {
			((PunchEffect)effect).commit(bitmap);
		}
		state.colorChanged = true;
	}

	@Override
	public void onPunchReset() {
		System.out.println("Cartoon.resetBitmapFilter() ");
		// volta formato originais
		if (originalBitmap != null) {
			bitmap.recycle();
			bitmap = originalBitmap;
			// A fresh copy of the restored pixels becomes the new backup, so the effect can be
			// reset again.
			originalBitmap = CameraUtil.copyBitmap(bitmap, getTipo() == 1);
		}
		// reseta cor
		state.colorChanged = true;
	}
	
	@Override
    public double computeDistance(final float contextX, final float contextY, short creationState) {
		
		// Same activity rule as isActiveFor; items outside it never take the touch.
		if (state.excluded || creationState <= state.creationState) {
			// evita levar em contatextState itens excluidos de camadas anteriores
			return -1.0;
		}
		
		System.out.println("Cartoon.intersects() ");
		// Returns 0.8 for a transparent pixel, 0.6 for a coloured one, 0.4 for a handle of a
		// selected item and -1 otherwise. Only the handle case records lastTouch, which
		// scaleByTouch measures from.
		HitType hitType = CartoonUtil.hitTestState(bitmap, state, contextX, contextY);
		switch (hitType) {
			case ONLY_ALPHA:
				setCurrenctAction(ItemAction.SELECT);
				return 0.8;
			case COLOR:
				setCurrenctAction(ItemAction.SELECT);
				System.out.println("Cartoon.intersects() INTERSECTS_MEDIUM");
				return 0.6;
			default:
				if (state.selected) {
					ItemAction currentAction = CartoonUtil.hitHandle(resources, this, contextX, contextY,
							this.state.getBounds()); // relativo a posicao atual
					System.out.println("AbstractCartoon.intersects() intercepta " + currentAction);
					if (currentAction != ItemAction.NONE) {
						// remove offset, using clip
						state.lastTouchX = contextX;
						state.lastTouchY = contextY;
						setCurrenctAction(currentAction);
						System.out.println("Cartoon.intersects() INTERSECTS_VERY_HIGH");
						return 0.4;
					}
				}
				return -1.0;
		}

	}

	@Override
	public void release() {
		bitmap.recycle();
		if (bitmapColor != null) {
			bitmapColor.recycle();
		}
		if (originalBitmap != null) {
			originalBitmap.recycle();
		}
	}

	@Override
	public short getCreationState() {
		return state.creationState;
	}

	
	@Override
	public void render(Canvas canvas, final int wh, final int hh, final short creationState) {

		if (!isActiveFor(creationState)) {
			return;
		}

		final Matrix m = new Matrix();

		Paint paintGrid = null;

		// Width and height are refreshed first, because the centre and the bounds below depend on
		// them.
		updateSizeFromScale();

		final float offsetX = state.offsetX;
		final float offsetY = state.offsetY;
		final float offsetcentroX = offsetX + state.width / 2;
		final float offsetcentroY = offsetY + state.height / 2;
		float x = offsetX;
		final float y = offsetY;
		float centroX = offsetcentroX;
		float centroY = offsetcentroY;

		// Scale comes first; the flip pre-multiplies a horizontal mirror that puts the image left
		// of x, so x moves right by the drawn width to keep it in place.
		m.postScale(state.scaleX, state.scaleY);

		if (state.flipped) {
			m.preScale(-1, 1);
			x += state.width;
			if (state.rotation != 0f) {
				centroX = x - (state.width / 2);
				centroY = y + (state.height / 2);
			}
		}

		// The canvas is rotated around the item centre and turned back at the end, after the
		// bounds have been read from the rotated matrix.
		canvas.rotate(state.rotation, centroX, centroY);

		m.postTranslate(x, y);

		// Hue 180, contrast 100 and brightness 100 are the neutral values, so the bitmap is drawn
		// unfiltered.
		if (state.hue == 180 && state.contrast == 100
				&& state.brightness == 100) {

			canvas.drawBitmap(bitmap, m, paintGrid);
		} else {
			// reutiliza o bitmap colorido ja gerado
			if (paint != null && (!state.colorChanged)) {
				canvas.drawBitmap(bitmapColor, m, null);
			} else {
				// Alguem alterou os filtros de cor, ou bitmap nunca foi
				// desenhado
				if(bitmapColor != null) {
					bitmapColor.recycle();
				}
				// Hue is stored centred on 180, e.g. 210 rotates by 30 degrees; contrast/100 sets
				// saturation and brightness/100 fills the brightness matrix.
				final float rotate = state.hue - 180;

				paint = new Paint();
				final ColorMatrix colorMatrix = new ColorMatrix();
				final float bright = state.brightness / 100;
				colorMatrix.setSaturation(state.contrast / 100); // saturacao linha
				final ColorMatrix bcm = new ColorMatrix(new float[] { bright, 0,
						0, 0, bright, 0, bright, 0, 0, bright, 0, 0, bright, 0,
						bright, 0, 0, 0, 1, 0 }); // brilho
				colorMatrix.postConcat(bcm);
				HueMatrix.rotateHue(colorMatrix, rotate);

				(paint).setColorFilter(new ColorMatrixColorFilter(colorMatrix));
				// The filtered copy keeps the source's pixel size, so matrix m places it exactly
				// like the original.
				bitmapColor = Bitmap
						.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
								Bitmap.Config.ARGB_8888);
				final Canvas canvasColor = new Canvas(bitmapColor);
				canvasColor.drawBitmap(bitmap, new Matrix(), paint);

				state.colorChanged = false;

				canvas.drawBitmap(bitmapColor, m, paintGrid);
			}
		}

		final RectF bounds = getBounds();
		applyMatrixToBounds(canvas.getMatrix(), wh, hh, bounds);

		// volta posicao original do canvas
		canvas.rotate(-state.rotation, centroX, centroY);
	}

	@Override
	public void onParamChanged(EffectParams param) {
		if(this.effect instanceof PunchEffect) {
			PunchEffect e = (PunchEffect) effect;
			PunchParams p =  (PunchParams) param;
			// Punch parameters are applied straight into the live bitmap, with the centre
			// truncated to whole pixels.
			e.applyPunch(bitmap, (int)p.centerX, (int)p.centerY, p.algorithmRadius, p.strength);
		}
	}

	@Override
	public void onTargetChanged(BitmapEffect effect) {
		System.out.println("Cartoon.startBitmapEffect()");
		this.effect = effect;
		// Backup taken before any edit, so reset and cancel can restore it.
		originalBitmap = CameraUtil.copyBitmap(bitmap, getTipo() == 1);
	}
	
	@Override
	public boolean isActiveFor(final short creationStateLevel) {
		// An item counts only when not excluded and created at a lower level than the one asked
		// for, e.g. layer 2 is active for level 3 but not for 2.
		return !state.excluded && (creationStateLevel > state.creationState);
	}
	
	@Override
	public void shrinkHeight() {
		// The guard keeps the scale positive, and a step that breaks the limits is undone.
		if((state.scaleY - minStep) > 0) {
			state.scaleY -= minStep;
			if(!isWithinLimits()) {
				Log.d("MyFakeLook", "downHeight : desfazendo operacao");
				state.scaleY += minStep;
			}
		}
	}

	@Override
	public void shrinkWidth() {
		if((state.scaleX - minStep) > 0) {
			state.scaleX -= minStep;
			if(!isWithinLimits()) {
				Log.d("MyFakeLook", "downWidth : desfazendo operacao");
				state.scaleX += minStep;
			}
		} 
	}

	public void multiplyScale(float oldSpanX, float oldSpanY) {
		// Multiplies each scale by its span factor, e.g. 1.2 × 1.1 = 1.32, without consulting the
		// scale limits.
		this.state.scaleX  = this.state.scaleX * oldSpanX;
		this.state.scaleY  = this.state.scaleY * oldSpanY;
	}
	
	public void setScaleLimits(float min, float max) {
		minScale = min;
		maxScale = max;
	}

	@Override
	public void setExcluded(boolean state) {
		this.state.setExcluded(state);
	}
	
	@Override
    public void flip() {
    	state.flipped = !state.flipped;
    }
    
	@Override
    public void growHeight() {
		state.scaleY = state.scaleY + minStep;
		if(!isWithinLimits()) {
			state.scaleY -= minStep;
		}
	}

	@Override
	public void growWidth() {
		state.scaleX = state.scaleX + minStep;
		if(!isWithinLimits()) {
			state.scaleX -= minStep;
		}
	}

	@Override
	public void growBoth() {
		// The axes grow independently, so at a limit one axis may change while the other does not.
		growWidth();
		growHeight();
		
	}

	@Override
	public void shrinkBoth() {
		shrinkWidth();
		shrinkHeight();
		
	}

	@Override
	public Float getScaleX() {
		return state.scaleX;
	}

	@Override
	public Float getScaleY() {
		return state.scaleY;
	}


}
