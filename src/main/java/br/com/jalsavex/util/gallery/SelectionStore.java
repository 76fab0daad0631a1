package br.com.jalsavex.util.gallery;

import java.util.ArrayList;

/**
 * Holds the MediaStore image ids (as strings) picked in multi-select mode, shared by the gallery
 * screens. Both getters answer the same list.
 */
public class SelectionStore {

	/**
	 * Raw list shared by every caller of getInstance; both getters hand out this same object, so a
	 * change made through either one is seen by all.
	 */
	private static final SelectionStore instance = new SelectionStore();

	private final ArrayList selectedItems = new ArrayList();

	public static SelectionStore getInstance() {
		return instance;
	}

	public ArrayList getSelectedItems() {
		return selectedItems;
	}

	public ArrayList getSelectedIds() {
		return selectedItems;
	}

	public void clear() {
		selectedItems.clear();
	}
}
