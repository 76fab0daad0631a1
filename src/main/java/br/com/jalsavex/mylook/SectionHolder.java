/*
 * Holds one accordion section's views, key, category and loading state, which DialogCartoon and
 * LoadRowsTask both read and change.
 */
package br.com.jalsavex.mylook;

import android.view.ViewGroup;

import br.com.jalsavex.mylook.drag.StickerCategory;

import java.util.List;

class SectionHolder {

	final DialogCartoon owner;
	
	boolean expanded;
	/**
	 * Null until a load finishes, and null again after collapse.
	 */
	List rows;
	ViewGroup titleView;
	String key;
	ViewGroup rowsContainer;
	public LoadRowsTask loadTask;
	StickerCategory category;

	SectionHolder(DialogCartoon owner){
		this.owner = owner;
		expanded = false;
		rows = null;
	}
	
}
