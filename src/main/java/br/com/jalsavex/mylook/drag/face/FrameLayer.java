/*
 * A frame overlay that covers the view: resize loads the frame asset at the view size and builds a
 * scaling matrix, and drawImage paints it, optionally through a colour filter built from hue,
 * brightness and contrast. All mutable settings live in a FrameState, which getState and
 * applyState snapshot and restore. The colour setters mark colorChanged, so the filter is rebuilt
 * on the next draw rather than at once. isActiveFor limits drawing and hit testing to a range of
 * layer indices.
 */
package br.com.jalsavex.mylook.drag.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import br.com.jalsavex.mylook.bitmap.CameraUtil;
import br.com.jalsavex.mylook.drag.CartoonMemento;
import br.com.jalsavex.mylook.drag.CartoonUtil;
import br.com.jalsavex.mylook.drag.HitType;
import br.com.jalsavex.mylook.drag.HueMatrix;
import br.com.jalsavex.mylook.drag.ItemAction;
import br.com.jalsavex.mylook.drag.items.FrameOverlay;
import br.com.jalsavex.mylook.drag.items.ScreenItem;
import br.com.jalsavex.mylook.drag.state.FrameState;
import br.com.jalsavex.mylook.image.ImageItem;

import java.io.IOException;

public class FrameLayer implements ScreenItem, FrameOverlay {

	private Paint paint;
	private Context context;
	private Matrix matrix;
	private Bitmap scaledBitmap = null;
	private Bitmap bitmap = null;
	private String imagePath = null;
	/**
	 * Holds every persistent setting; applyState replaces it wholesale and release clears it.
	 */
	protected FrameState state;

	public FrameLayer(Context context, ImageItem imagePack, short z) {
		this.context = context;
		this.matrix = new Matrix();
		initState(imagePack, z);
		this.imagePath = imagePack.name;
	}

	/**
	 * Starts a fresh FrameState, so selection, colours and scale return to FrameState's defaults,
	 * and records the layer index as creationState.
	 */
	private void initState(ImageItem imagePack, short z) {
		this.state = new FrameState((long) 4);
		this.state.creationState = z;
		this.state.name = imagePack.name;
		this.state.image = imagePack.sourceType;
		this.state.resources = imagePack.resources;
	}

	/**
	 * Returns -1 when the frame is inactive, not loaded, or the hit test reports anything but
	 * COLOR, and a fixed 0.55 when it reports COLOR.
	 */
	@Override
	public double computeDistance(float x, float y, short layerFlag) {
		double distance = -1;
		if (isActiveFor(layerFlag) && bitmap != null) {
			HitType hitType = CartoonUtil.hitTestScaled(bitmap, state, x, y);

			if (hitType == HitType.COLOR) {
				distance = 0.55;
			}
		}
		return distance;
	}

	@Override
	public void release() {
		this.matrix = null;
		if (this.bitmap != null) {
			this.bitmap.recycle();
		}
		this.state = null;
		this.paint = null;
		this.bitmap = null;
	}

	@Override
	public void setHue(float hue) {
		this.state.hue = hue;
		this.state.colorChanged = true;
	}

	/**
	 * Reloads the asset at the given size when nothing is loaded or when the state's name differs
	 * from the one last loaded; a failed load is printed and leaves bitmap null.
	 */
	@Override
	public void resize(int width, int height) {
		boolean onlyScaleChanged = true;
		if (!imagePath.equals(state.name)) {
			onlyScaleChanged = false;
		}
		if (bitmap == null || !onlyScaleChanged) {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			if (scaledBitmap != null) {
				scaledBitmap.recycle();
				scaledBitmap = null;
			}
			// The filtered copy is gone, so a non-neutral filter is rebuilt on the next draw.
			state.colorChanged = true;
			try {
				CameraUtil cu = new CameraUtil();
				bitmap = cu.loadScaledAsset(state.resources, context,
						state.name, width, height);

			} catch (IOException e) {
				e.printStackTrace();
			}
			this.imagePath = state.name;
		}
		// A frame that could not be loaded is not drawn; the next resize tries again.
		if (bitmap == null) {
			return;
		}
		// lastWidth and lastHeight hold the last target size, so the matrix is rebuilt only when the
		// size changes. Example: a 400x300 asset drawn at 800x600 gives
		// scales 2.0 and 2.0.
		if (width != state.lastWidth || height != state.lastHeight) {
			state.lastWidth = width;
			state.lastHeight = height;
			float scaleX = ((float) state.lastWidth) / (bitmap.getWidth());
			float scaleY = ((float) state.lastHeight) / (bitmap.getHeight());

			state.scaleX = scaleX;
			state.scaleY = scaleY;
			System.out.println("Moldura.updateEffect() escala : " + scaleX
					+ " , " + scaleY);
			matrix.setScale(scaleX, scaleY);
		}
	}

	@Override
	public void render(Canvas canvas, int x, int y, short layerIndex) {
		drawImage(canvas, layerIndex);
	}

	@Override
	public void drawImage(Canvas canvas, short layerIndex) {
		if (isActiveFor(layerIndex) && bitmap != null) {
			if (state.hue == 180 && state.contrast == 100
					&& state.brightness == 100) {
				canvas.drawBitmap(bitmap, matrix, null);
			} else {
				// colorChanged marks that hue, brightness or contrast changed; the filter is rebuilt
				// only then and reused from paint on later draws.
				if (state.colorChanged) {
					if (scaledBitmap != null) {
						scaledBitmap.recycle();
					}
					// The neutral value for brightness and contrast is 100. s fills a row-major
					// 4x5 colour matrix that multiplies red, green and blue by s, adds s to each,
					// and keeps alpha. v sets the saturation, and h is the hue's distance from
					// 180, passed to HueMatrix.rotateHue. Example: brightness 150 and contrast 50
					// give s = 1.5 and v = 0.5.
					float s = state.brightness / 100;
					float v = state.contrast / 100;
					float h = state.hue - 180;
					paint = new Paint();
					ColorMatrix cMatrix = new ColorMatrix();
					cMatrix.setSaturation(v);

					float[] a = new float[] { s, 0, 0, 0, s, 0, s, 0, 0, s, 0,
							0, s, 0, s, 0, 0, 0, 1, 0 };
					ColorMatrix hMatrix = new ColorMatrix(a);
					cMatrix.postConcat(hMatrix);
					HueMatrix.rotateHue(cMatrix, h);
					paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
					canvas.drawBitmap(bitmap, matrix, paint);
					// scaledBitmap is built from bitmap, not from the filtered drawing; later
					// draws apply the filter again through paint.
					this.scaledBitmap = CameraUtil.copyBitmap(bitmap,
							false);
					state.colorChanged = false;
				} else {
					// Reuses scaledBitmap and paint from the earlier filtered draw; a reload marks the
					// colour changed, so both are rebuilt first.
					canvas.drawBitmap(scaledBitmap, matrix, paint);
				}
			}

			// The selection outline spans the last target size, inset by two pixels on the right
			// and bottom.
			if (state.selected) {
				RectF r = new RectF(0, 0, state.lastWidth - 2, state.lastHeight - 2);
				CartoonUtil.drawFrame(canvas, r);
			}
		}
	}

	@Override
	public void applyState(CartoonMemento state) {
		this.state = (FrameState) state.snapshot();
	}

	/**
	 * imagePath keeps the old name, so when the new name differs, the next resize reloads the
	 * asset.
	 */
	@Override
	public void setSource(ImageItem imagePack, Short layer) {
		initState(imagePack, layer);
	}

	@Override
	public boolean isSelected() {
		return state.selected;
	}

	public void setSelected(boolean selected) {
		state.selected = selected;
	}

	/**
	 * Only a removal is recorded, by setting maxLevel one above the given layer; passing false
	 * leaves maxLevel unchanged.
	 */
	@Override
	public void setRemoved(boolean removed, short layer) {
		if (removed) {
			state.maxLevel = (short) (layer + 1);
		}
	}

	/**
	 * Example: creationState 2 and maxLevel 5 make the frame active for indices 3 and 4 only.
	 */
	@Override
	public boolean isActiveFor(short index) {
		// Active only strictly between the frame's creation state and its maxLevel; equal indices are
		// excluded.
		boolean useWhenAbove = index < state.maxLevel && index > state.creationState;
		return useWhenAbove;
	}

	@Override
	public void moveTo(float x, float y) {
	}

	@Override
	public RectF getScreenPosition() {
		return null;
	}

	/**
	 * Any other action leaves the selection as it is.
	 */
	@Override
	public void setCurrenctAction(ItemAction currentAction) {
		if (currentAction == ItemAction.SELECT) {
			this.setSelected(true);
		} else if (currentAction == ItemAction.NONE) {
			this.setSelected(false);
		}
	}

	@Override
	public void setBrightness(float bright) {
		this.state.brightness = bright;
		this.state.colorChanged = true;
	}

	@Override
	public void setContrast(float contrast) {
		this.state.contrast = contrast;
		this.state.colorChanged = true;
	}

	@Override
	public float getHue() {
		return this.state.hue;
	}

	@Override
	public int getTipo() {
		return 4;
	}

	@Override
	public short getCreationState() {
		return state.creationState;
	}

	@Override
	public float getBrightness() {
		return this.state.brightness;
	}

	@Override
	public float getContrast() {

		return this.state.contrast;
	}

	/**
	 * Returns a fresh snapshot on each call, and passes this layer to applyData on that snapshot
	 * before returning it.
	 */
	@Override
	public CartoonMemento getState() {
		CartoonMemento snapshot = this.state.snapshot();
		snapshot.applyData(this);
		return snapshot;
	}

	@Override
	public void setExcluded(boolean isExcluded) {
	}

}
