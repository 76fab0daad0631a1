package br.com.jalsavex.mylook.drag.items;

import android.graphics.Canvas;

import br.com.jalsavex.mylook.image.ImageItem;

/**
 * A frame drawn over the image; resize must be called whenever the canvas size changes.
 */
public interface FrameOverlay extends DrawItem{
	
	public abstract void resize(int width, int height);
	
	public abstract void drawImage(Canvas canvas, short memento);
	
	/**
	 * Define a imagem utilizada
	 * 
	 * @param imageItem
	 * @param mementoState
	 * 
	 */
	public abstract void setSource(ImageItem imageItem, Short mementoState);
	
	/**
	 * Seta pra usar o efeito ou não
	 * 
	 * @param removed
	 */
	public abstract void setRemoved(boolean removed, short memento);
	
	@Override
	public abstract void release();
	
}
