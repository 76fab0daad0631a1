package br.com.jalsavex.mylook.drag.filter;

/**
 * Geometry shared by every effect parameter set: the touch origin, the scale of the effect image
 * and the effect centre in the layer's own pixels.
 */
public abstract class EffectParams {
	
	public float originX;
	public float originY;
	
	public float scale;
	public float centerX;
	
	public float centerY;
	
}
