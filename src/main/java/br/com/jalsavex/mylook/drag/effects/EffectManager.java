/*
 * Wraps one rain, one snow and one leaf effect, all built at construction, and forwards drawing
 * and settings to whichever effect is current. An effect is visible only for drawing states after
 * its order and before its maxLevel. setEffect with a type code starts an effect at a state, and
 * setEffect with -1 ends the current one there. getState and applyState save and restore the
 * current effect's EffectState, switching effect when the saved type differs from the last one
 * used.
 */
package br.com.jalsavex.mylook.drag.effects;

import android.graphics.Canvas;
import android.graphics.RectF;

import br.com.jalsavex.mylook.drag.CartoonMemento;
import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.ItemAction;
import br.com.jalsavex.mylook.drag.state.EffectState;

public class EffectManager implements Effect {

	private Effect rainEffect;
	private Effect snowEffect;
	private Effect leafEffect;
	private Effect current;

	/**
	 * Type code of the last selected or started effect, -1 until one is chosen; applyState
	 * compares against it so it reselects only on a change.
	 */
	private int lastType;

	public EffectManager(DrawView view) {
		lastType = -1;
		current = null;
		rainEffect = EffectFactory.createEffect(2, view);
		snowEffect = EffectFactory.createEffect(0, view);
		leafEffect = EffectFactory.createEffect(1, view);
	}

	/**
	 * Codes follow the factory: 0 snow, 1 leaves, 2 rain. An unknown code keeps the previous
	 * current effect but is still recorded in lastType. The chosen effect's maxLevel is reset to
	 * Short.MAX_VALUE, so it stays visible for every later state until it is ended.
	 */
	private void selectEffect(int actualType) {
		switch (actualType) {
		case 2:
			current = rainEffect;
			break;
		case 0:
			current = snowEffect;
			break;
		case 1:
			current = leafEffect;
			break;
		}
		if (current != null)
			current.getEffectState().maxLevel = Short.MAX_VALUE;
		lastType = actualType;
	}

	@Override
	public void moveTo(float x, float y) {

	}

	@Override
	public short getCreationState() {
		return 0;
	}

	@Override
	public int getTipo() {
		return 5;
	}

	@Override
	public double computeDistance(float x, float y, short currentState) {
		return -1;
	}

	@Override
	public void setCurrenctAction(ItemAction currentAction) {

	}

	/**
	 * Returns null before any effect is selected; otherwise a snapshot of the current effect's
	 * state, on which applyData is called with this manager.
	 */
	@Override
	public CartoonMemento getState() {
		System.out.println("EffectManager.storeState()");
		CartoonMemento state = null;
		if (current != null)
		{
			state = current.getEffectState().snapshot();
			state.applyData(this);
		}
		return state;
		
	}

	@Override
	public void setExcluded(boolean excluded) {

	}

	@Override
	public RectF getScreenPosition() {
		return null;
	}

	@Override
	public void release() {
		if (leafEffect != null) {
			leafEffect.release();
			leafEffect = null;
		}
		if (rainEffect != null) {
			rainEffect.release();
			rainEffect = null;
		}
		if (snowEffect != null) {
			snowEffect.release();
			snowEffect = null;
		}
		current = null;
	}

	@Override
	public boolean isSelected() {
		return false;
	}

	@Override
	public void setDirection(int direction) {
		System.out.println("EffectManager.setDirection()");
		current.setDirection(direction);
	}

	@Override
	public void resize(int viewWidth, int viewHeight) {
		if (current != null)
			current.resize(viewWidth, viewHeight);
	}

	/**
	 * With a type code, selects that effect and makes it start after actualState. With -1, sets
	 * the current effect's maxLevel to actualState + 1, so actualState is the last state drawn.
	 * For example, setEffect(0, 2) shows snow from state 3 on, and a later setEffect(-1, 5) ends
	 * it after state 5.
	 */
	public void setEffect(int actualType, short actualState) {
		System.out.println("EffectManager.setEffect() " + actualType + " currentState : " + actualState);
		if (actualType == -1  && current != null) {
			current.getEffectState().maxLevel = (short)(actualState + 1);
		}
		else
		{
			selectEffect(actualType);
		}
		if (current != null)
		{
			System.out.println("EffectManager.setEffect() setOwner " + current);
			current.getEffectState().applyData(this);
			// The effect shows only for states strictly after order and strictly below maxLevel;
			// with order 3 and maxLevel 8, states 4 to 7 draw. Ending it keeps its order and type.
			if (actualType != -1) {
				current.getEffectState().order = actualState;
				current.getEffectState().type = actualType;
				lastType = actualType;
			}
		}
	}

	@Override
	public void render(Canvas canvas, int x, int y, short currentState) {
		draw(canvas, currentState);		
	}

	@Override
	public void draw(Canvas canvas, short currentState) {
		// Same window test as isActiveFor; render ignores its x and y and comes here.
		if (current != null && currentState < current.getEffectState().maxLevel && currentState > current.getEffectState().order) {
			current.draw(canvas, currentState);
		}		
	}

	@Override
	public void applyState(CartoonMemento state) {
		// Works on a copy of the memento. selectEffect runs before current.applyState, so the
		// restored maxLevel replaces the Short.MAX_VALUE that selection writes.
		CartoonMemento toApply = state.snapshot();
		int actualType = ((EffectState)toApply).type;
		System.out.println("EffectManager.restoreState() actualType: " + actualType + " anterior : " + lastType);
		
		if (actualType != lastType)
		{
			System.out.println("EffectManager.restoreState() mudando tipo de efeito");
			selectEffect(actualType);						
		}		
		current.applyState(toApply);
	}

	@Override
	public boolean isActiveFor(short state) {
		boolean result = false;
		if (current != null && state < current.getEffectState().maxLevel && state > current.getEffectState().order)
		{
			result = true;
			System.out.println("EffectManager.isVisibleNow() TRUE : " + current);
		}
		else
		{
			System.out.println("EffectManager.isVisibleNow() FALSE");
		}
		return result;
	}

	@Override
	public int getDirection() {
		// The current effect must be non-null here.
		return current.getEffectState().direction;
	}

	@Override
	public void setIntensity(int valor) {
		System.out.println("EffectManager.setIntensity()");
		current.setIntensity(valor);
	}

	@Override
	public int getIntensity() {		
		return current.getEffectState().intensity;
	}

	@Override
	public void setVelocity(int velocidade) {
		System.out.println("EffectManager.setVelocity()");
		current.setVelocity(velocidade);
	}

	@Override
	public EffectState getEffectState() {
		return null;
	}

	@Override
	public int getVelocity() {
		// Delegates to the effect rather than reading its state, so rain's stored value is divided
		// by 4 here; getIntensity and getDirection read the state directly.
		return current.getVelocity();
	}

	

}
