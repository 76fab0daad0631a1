/*
 * Empty marker type that EditableLayer.onTargetChanged takes as its effect.
 */
package br.com.jalsavex.mylook.drag.filter;

public abstract interface BitmapEffect {
}
