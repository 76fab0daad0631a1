/*
 * Selects a tab on finger up by calling DefaultActions.selectTab with the tab id and the content
 * view ids to show. selectTab also records them for the next configure.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.view.MotionEvent;
import android.view.View;

class TabSelectTouchListener implements View.OnTouchListener {

	private final DefaultActions actions;
	private final View view;
	private final int resId;
	private final Integer[] ids;

	TabSelectTouchListener(DefaultActions actions, View view, int resId,
			Integer[] ids) {
		this.actions = actions;
		this.view = view;
		this.resId = resId;
		this.ids = ids;
	}

	public boolean onTouch(View v, android.view.MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.actions.selectTab(this.view, this.resId, this.ids);
		}
		return false;
	};
}
