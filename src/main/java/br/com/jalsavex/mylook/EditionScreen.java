/*
 * Callbacks the editing view can make on its screen: closing the popup, playing the side animation
 * for an effect, showing or hiding undo and redo counts, removing layers and finishing the screen.
 */
package br.com.jalsavex.mylook;

import android.view.View;

import br.com.jalsavex.mylook.drag.filter.BitmapEffect;

public interface EditionScreen {

	public abstract void dismissPopup();

	public abstract void animateToSide(BitmapEffect effect, float x, float y, float scale);

	public abstract void showRedoCount(int numberOfActions);

	public abstract void removeLayersFrom(short creationState);

	public abstract void hideRedo();

	public abstract void showUndoCount(int numberOfActions);

	public abstract void hideUndo() ;

	public abstract void finishScreen();

	public abstract <T extends View> T findViewById(int id);

	

}
