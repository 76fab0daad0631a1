/*
 * Tells ColorPickerCallback whether a picked colour goes to the fill or the stroke.
 */
package br.com.jalsavex.mylook.drag.actions;

enum TextColorTarget {
	STROKE, FILL;
}
