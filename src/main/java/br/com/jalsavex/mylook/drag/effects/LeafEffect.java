/*
 * Animates a set of leaves, all drawn from one decoded bitmap. The first resize records the view
 * size and spawns intensity leaves at random positions, and every resize call then moves each
 * LeafParticle one step. draw jitters each leaf's rotation and paints it through a translate,
 * rotate and scale matrix. The particles read width, height and state from this object for
 * movement and wrap-around, so direction and velocity changes apply on their next step.
 */
package br.com.jalsavex.mylook.drag.effects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import br.com.jalsavex.mylook.drag.CartoonMemento;
import br.com.jalsavex.mylook.drag.ItemAction;
import br.com.jalsavex.mylook.drag.state.EffectState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.looku.magiclookngdo.R;

/**
 * Falling leaf bitmaps; intensity is the leaf count and velocity the fall speed.
 */
public class LeafEffect implements Effect {
	/**
	 * Holds LeafParticle objects; it is null after release, which makes resize, draw and
	 * spawnLeaves skip their work.
	 */
	private List leaves;
	/**
	 * View size in pixels, read by LeafParticle.update for wrapping; zero until the first resize.
	 */
	int width;
	int height;
	private int spawned;
	private Bitmap leafBitmap;
	/**
	 * Pixel bounds for each leaf's width and height, sampled from leftBound up to but not
	 * including rightBound.
	 */
	private int leftBound;
	private int rightBound;
	/**
	 * Shared with the particles through their owner reference, so when applyState swaps in a new
	 * object they pick it up at once.
	 */
	EffectState state;

	public LeafEffect(Resources res, int leftBound, int rightBound) {
		leaves = new ArrayList();
		spawned = 0;
		leafBitmap = null;

		this.leftBound = leftBound;
		this.rightBound = rightBound;
		leafBitmap = BitmapFactory.decodeResource(res, R.drawable.folha);
		state = new EffectState();
		state.velocity = 2;
		state.direction = 0;
		state.intensity = 30;
	}

	/**
	 * Rebuilds the list from scratch. It needs a positive width and height and rightBound above
	 * leftBound, because Random.nextInt throws otherwise; an intensity of 0 or less leaves the
	 * list empty.
	 */
	private void spawnLeaves() {
		if (leaves == null) {
			return;
		}

		leaves.clear();
		spawned = 0;
		Random random = new Random();
		while (spawned < state.intensity) {
			LeafParticle leaf = new LeafParticle(this);
			double angle = random.nextInt(50);
			leaf.bitmap = leafBitmap;
			// Scale drops by 0 to 0.49, so it lies between 0.51 and 1.0; a draw of 30 gives 0.7.
			leaf.scale -= angle / 100;
			leaf.rotation = random.nextInt(360);
			leaf.x = random.nextInt(width);
			leaf.y = random.nextInt(height);
			// Spin rate spans -π up to 9π; LeafParticle.update turns it into an angle step of π
			// times spinRate / 180.
			leaf.spinRate = -Math.PI + Math.PI * (10 * Math.random());
			leaf.opacity = 95 + random.nextInt(5);
			leaf.width = leftBound + random.nextInt(rightBound - leftBound);
			leaf.height = leftBound + random.nextInt(rightBound - leftBound);
			leaf.halfWidth = leaf.width / 2;
			leaf.halfHeight = leaf.height / 2;
			leaves.add(leaf);
			spawned++;
		}

	}

	@Override
	public void release() {
		if (leaves != null) {
			Iterator i = leaves.iterator();
			while (i.hasNext()) {
				LeafParticle flake = (LeafParticle) i.next();
				flake.bitmap.recycle();
				flake.bitmap = null;
			}
			leaves.clear();
		}
		leaves = null;
		leafBitmap = null;
	}

	@Override
	public void setDirection(int direction) {
		state.direction = direction;
	}

	@Override
	public void resize(int viewWidth, int viewHeight) {
		synchronized (this) {
			width = viewWidth;
			height = viewHeight;
			// spawned is 0 before the first spawn, so leaves are built once the size is known. It
			// stays 0 after an empty spawn, so that spawn repeats on every call.
			if (spawned == 0) {
				spawnLeaves();
			}
			if (leaves != null) {
				Iterator i = leaves.iterator();
				while (i.hasNext()) {
					LeafParticle flake = (LeafParticle) i.next();
					flake.update();
				}

			}
		}
	}

	@Override
	public void render(Canvas canvas, int x, int y, short currentState) {
		draw(canvas, currentState);

	}

	@Override
	public void draw(Canvas canvas, short currentState) {
		Random random = new Random();
		if (leaves != null) {
			Iterator i = leaves.iterator();
			while (i.hasNext()) {
				LeafParticle flake = (LeafParticle) i.next();
				Paint paint = new Paint();
				Matrix matrix = new Matrix();

				// Adds -5 to 4 degrees per frame, so the tilt wanders at random.
				flake.rotation += random.nextInt(10) - 5;
				matrix.postTranslate((int) flake.x, (int) flake.y);
				// Pivots at the leaf position plus half its sampled width and height, not half the
				// bitmap's size.
				matrix.postRotate(flake.rotation, (float) flake.x
						+ flake.halfWidth, (float) flake.y + flake.halfHeight);
				// The scale applies to the bitmap before it is moved, so the position is not scaled.
				matrix.preScale(flake.scale, flake.scale);
				canvas.drawBitmap(flake.bitmap, matrix, paint);
			}
		}

	}

	@Override
	public void applyState(CartoonMemento memento) {
		// The leaf list is not rebuilt, so a restored intensity only takes effect on the next
		// setIntensity.
		state = (EffectState) memento.snapshot();
	}

	@Override
	public boolean isActiveFor(short currentState) {
		return true;
	}

	@Override
	public int getDirection() {
		return state.direction;
	}

	@Override
	public void setIntensity(int valor) {
		state.intensity = valor;
		// Respawning discards current positions and needs the view size from an earlier resize.
		spawnLeaves();
	}

	@Override
	public int getIntensity() {
		
		return state.intensity;
	}

	@Override
	public void setVelocity(int velocidade) {
		state.velocity = velocidade;
	}

	@Override
	public EffectState getEffectState() {
		return state;
	}

	@Override
	public int getVelocity() {
		return state.velocity;
	}

	@Override
	public double computeDistance(float x, float y, short currentState) {
		return -1;
	}

	@Override
	public int getTipo() {
		return 5;
	}

	@Override
	public boolean isSelected() {		
		return false;
	}

	@Override
	public CartoonMemento getState() {
		System.out.println("LeafEffect.storeState()");
		return null;
	}

	@Override
	public short getCreationState() {
		return 0;
	}



	@Override
	public void moveTo(float x, float y) {
		
	}

	

	@Override
	public void setCurrenctAction(ItemAction currentAction) {
		
	}

	@Override
	public void setExcluded(boolean excluded) {
		
	}

	@Override
	public RectF getScreenPosition() {
		return null;
	}

}
