/*
 * Callback that receives a color as a packed ARGB int.
 */
package br.com.jalsavex.util.color;

public interface ColorChangeListener {

	public void onColorChanged(int newColor);
	
}
