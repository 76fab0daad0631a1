/*
 * Draws snow as white ovals, using no bitmaps. The first resize spawns intensity flakes at random
 * spots, and every resize moves each SnowFlake one step. draw then paints each flake as an oval
 * centred on its position with its own alpha. Until the first resize, the size is 550 by 400.
 */
package br.com.jalsavex.mylook.drag.effects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import br.com.jalsavex.mylook.drag.CartoonMemento;
import br.com.jalsavex.mylook.drag.ItemAction;
import br.com.jalsavex.mylook.drag.state.EffectState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SnowFlakeEffect implements Effect {

	/**
	 * Read by SnowFlake.update for wrapping; spawnFlakes also samples positions within them.
	 */
	int width = 550;
	int height = 400;

	private int spawned = 0;

	private List flakes = new ArrayList();
	private int minX;

	private int maxX;
	EffectState state;

	public SnowFlakeEffect(int minX, int maxX) {
		this.minX = minX;
		this.maxX = maxX;
		state = new EffectState();
		state.velocity = 2;
		state.direction = 0;
		state.intensity = 100;
	}

	/**
	 * Unlike the leaf and rain effects, a list released to null is created again here, so
	 * setIntensity after release brings the flakes back.
	 */
	private void spawnFlakes() {
		if (flakes == null)
			flakes = new ArrayList();

		flakes.clear();

		spawned = 0;
		// intensity is the flake count; maxX must exceed minX or nextInt throws.
		while (spawned < state.intensity) {
			Random random = new Random();
			SnowFlake flake = new SnowFlake(this);
			flake.x = random.nextInt(width);
			flake.y = random.nextInt(height);
			// Spin lies from -π up to 0, so each step changes the angle by at most about 0.055
			// radians.
			flake.spinDegrees = -Math.PI + Math.PI * Math.random();
			// Alpha is 50 to 99 out of 255, so the flakes stay faint.
			flake.alpha = 50 + random.nextInt(50);
			flake.width = minX + random.nextInt(maxX - minX);
			flake.height = minX + random.nextInt(maxX - minX);
			flakes.add(flake);
			spawned++;
		}

	}

	@Override
	public void release() {
		if (flakes != null) {
			flakes.clear();
		}
		flakes = null;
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
			// The counter starts at 0, so the first resize always spawns, using the real view
			// size.
			if (spawned == 0) {
				spawnFlakes();
			}
			if (flakes != null) {
				Iterator iterator = flakes.iterator();
				while (iterator.hasNext()) {
					SnowFlake snowflake = (SnowFlake) iterator.next();
					snowflake.update();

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
		// One Paint is reused, and its alpha is reset for each flake.
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		if (flakes != null) {
			Iterator iterator = flakes.iterator();
			while (iterator.hasNext()) {
				SnowFlake snowflake = (SnowFlake) iterator.next();
				paint.setAlpha((int) snowflake.alpha);
				// Halves are integers: a flake 9 px wide gets radius 4, so its oval spans x - 4 to
				// x + 4.
				int radius = snowflake.width / 2;
				int metadeAltura = (snowflake.height / 2 );
				
				canvas.drawOval(new RectF((int) snowflake.x - radius,
						((int) snowflake.y - metadeAltura),
						(radius + (int) snowflake.x),
						(((int) snowflake.y + metadeAltura))), paint);
				
			}
		}

	}

	/**
	 * Swaps in a new state object without respawning, so a different restored intensity shows only
	 * after setIntensity.
	 */
	@Override
	public void applyState(CartoonMemento memento) {
		System.out.println("SnowFlakeEffect.restoreState()");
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
		spawnFlakes();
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
		System.out.println("SnowFlakeEffect.storeState()");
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
