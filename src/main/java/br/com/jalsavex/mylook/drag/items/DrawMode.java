/*
 * The three modes a CustomLayer reports through getMode and accepts through setMode.
 */
package br.com.jalsavex.mylook.drag.items;

public enum DrawMode {
	DRAW , 
	ERASE , 
	SELECT;
}
