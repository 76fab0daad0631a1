/*
 * Float hue, brightness and contrast of an item; ToolPanel truncates each one to an int when it
 * sets seekbar progress.
 */
package br.com.jalsavex.mylook.drag.items;

/**
 * 
 * Representa um item da tela
 *
 */
public interface ScreenItem {
	
	public void setHue(float value);
	public void setBrightness(float value);
	public void setContrast(float value);
	
	public float getHue();
	public float getBrightness();
	public float getContrast();

}
