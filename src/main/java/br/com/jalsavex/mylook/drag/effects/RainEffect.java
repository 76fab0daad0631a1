/*
 * Animates rain as RainDrop objects at integer positions, drawn with one of three decoded bitmaps
 * chosen by wind direction. The first resize spawns intensity drops across the view, and every
 * resize moves each drop one step. Velocity is stored at four times the value set, so one setting
 * unit moves a drop 4 px per step, plus the random extra that RainDrop adds.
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

public class RainEffect implements Effect {

	/**
	 * Null after release, so resize and draw then skip the drops.
	 */
	private List drops;
	int width;
	int height;
	private int spawned;
	private int padding;
	private int spacing;
	/**
	 * Package-private because RainDrop uses its size to wrap every drop, whichever bitmap draws
	 * it.
	 */
	Bitmap leftBitmap;
	private Bitmap rightBitmap;
	private Bitmap centerBitmap;
	EffectState state;

	public RainEffect(Resources res, int padding, int spacing) {
		drops = new ArrayList();
		spawned = 0;

		this.padding = padding;
		this.spacing = spacing;
		leftBitmap = BitmapFactory.decodeResource(res, R.drawable.gota_left);
		rightBitmap = BitmapFactory.decodeResource(res, R.drawable.gota_right);
		centerBitmap = BitmapFactory.decodeResource(res, R.drawable.gota_centro);
		state = new EffectState();
		state.velocity = 10;
		state.direction = 0;
		state.intensity = 30;	
	}

	/**
	 * Places intensity drops uniformly inside the view; it needs a positive width and height,
	 * since Random.nextInt throws otherwise.
	 */
	private void spawnDrops() {
		if (drops == null)
			return;
		drops.clear();
		spawned = 0;
		Random random = new Random();

		while (spawned < state.intensity) {
			RainDrop drop = new RainDrop(this);
			double angle = random.nextInt(50);
			drop.x = random.nextInt(width);
			drop.y = random.nextInt(height);

			drops.add(drop);
			spawned++;

		}

	}

	@Override
	public void release() {
		if (drops != null) {
			Iterator i = drops.iterator();
			while (i.hasNext()) {
				RainDrop drop = (RainDrop) i.next();
				drop.random = null;
			}
			drops.clear();

		}
		drops = null;
		leftBitmap.recycle();
		leftBitmap = null;
		rightBitmap.recycle();
		rightBitmap = null;
		centerBitmap.recycle();
		centerBitmap = null;
	}

	@Override
	public void setDirection(int direction) {
		state.direction = direction;
	}

	@Override
	public void resize(int viewWidth, int viewHeight) {
		width = viewWidth;
		height = viewHeight;

		if (spawned == 0) {
			spawnDrops();
		}
		if (drops != null) {
			Iterator i = drops.iterator();
			while (i.hasNext()) {
				RainDrop flake = (RainDrop) i.next();
				flake.update();
			}
		}
	}

	@Override
	public void render(Canvas canvas, int x, int y, short currentState) {
		draw(canvas, currentState);		
	}

	@Override
	public void draw(Canvas canvas, short currentState) {
		
		if (drops != null) {
			Iterator i = drops.iterator();
			while (i.hasNext()) {
				RainDrop flake = (RainDrop) i.next();
				Paint paint = new Paint();
				Matrix matrix = new Matrix();
				// Direction -6 draws the right bitmap, 6 the left one and 0 the centre one; a drop
				// is drawn only for these three values.
				matrix.postTranslate(flake.x, flake.y);
				// the drop bitmap follows the wind direction
				if (state.direction == -6)
					canvas.drawBitmap(rightBitmap, matrix, paint);
				else if (state.direction == 6)
					canvas.drawBitmap(leftBitmap, matrix, paint);
				else
				if (state.direction == 0)
					canvas.drawBitmap(centerBitmap, matrix, paint);
			}
		}
	}

	/**
	 * Replaces the state with a snapshot, so the restored velocity is already in its stored,
	 * multiplied form.
	 */
	@Override
	public void applyState(CartoonMemento memento) {
		System.out.println("RainEffect.restoreState()");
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
		// Respawning resets every drop's position.
		spawnDrops();
	}

	@Override
	public int getIntensity() {
		
		return state.intensity;
	}

	@Override
	public void setVelocity(int velocidade) {
		// setVelocity(3) stores 12 and getVelocity returns 12 / 4 = 3. The default of 10 reads
		// back as 2, because integer division drops the remainder.
		state.velocity = velocidade * 4;
	}

	@Override
	public EffectState getEffectState() {
		return state;
	}

	@Override
	public int getVelocity() {
		return state.velocity / 4;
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
