package br.com.jalsavex.mylook.drag.filter;

/**
 * Geometry shared by every effect parameter set: origin, size and rotation of the affected area.
 */
public abstract class EffectParams {
	
	public float originX;
	public float originY;
	
	public float width;
	public float height;
	
	public float rotation;
	
}
