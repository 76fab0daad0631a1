package br.com.jalsavex.mylook.drag.effects;

import android.graphics.Canvas;

import br.com.jalsavex.mylook.drag.items.DrawItem;
import br.com.jalsavex.mylook.drag.state.EffectState;

/**
 * Animated overlay drawn over the view; the state returned by getEffectState holds direction, speed and
 * particle count.
 */
public interface Effect extends DrawItem {

	public void setDirection(int direction);

	public void resize(int viewWidth, int viewHeight);

	public void draw(Canvas canvas, short currentState);

	public int getDirection();

	public void setIntensity(int valor);

	public int getIntensity();

	public void setVelocity(int velocidade);

	public EffectState getEffectState();

	public int getVelocity();

	@Override
	public void release();

}
