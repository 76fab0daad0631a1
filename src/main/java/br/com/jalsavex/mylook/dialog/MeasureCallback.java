/*
 * Receives the width in pixels taken from CustomLinearLayout's width measure spec.
 */
package br.com.jalsavex.mylook.dialog;

public interface MeasureCallback {
	public void onWidthMeasured(int width);
}
