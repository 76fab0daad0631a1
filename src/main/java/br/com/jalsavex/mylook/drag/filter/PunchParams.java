package br.com.jalsavex.mylook.drag.filter;

/**
 * Parameters of the punch effect. algorithmRadius stays 0 until a caller sets it, while uiRadius
 * starts at 40.
 */
public class PunchParams extends EffectParams{
	
	/**
	 * Radius the algorithm works with, kept apart from uiRadius, which only drives the on-screen
	 * touch circle.
	 */
	public int algorithmRadius;
	/**
	 * Fixed for every instance; callers cannot tune the strength per effect.
	 */
	public final double strength = 0.6;
	
	/**
	 * Raio que aparece na UI relativo à area de toque
	 */
	public int uiRadius = 40;
	
	@Override
	public String toString() {

		return "PunchParam [strenght=" + strength + 
				", uiRadius="+this.uiRadius+
				", raioALgoritmo="+algorithmRadius+"]";
	}
}
