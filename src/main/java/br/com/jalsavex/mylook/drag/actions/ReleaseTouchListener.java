/*
 * On finger release, passes the stored view, its tab index and the values array to
 * owner.selectTab.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.view.MotionEvent;
import android.view.View;

class ReleaseTouchListener implements View.OnTouchListener {
    /**
     * Handed to selectTab as is; this listener never reads or changes it.
     */
    private final Integer[] values;
    private final int index;
    final ToolPanel owner;
    private final View view;

    ReleaseTouchListener(ToolPanel owner, View view, int index, Integer[] values) {
        this.owner = owner;
        this.view = view;
        this.index = index;
        this.values = values;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The tab is selected only on finger release, not on press or move.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.selectTab(view, index, values);
        }

        // Returns false so the view's own handling, such as its click listener, still gets the
        // event.
        return false;
    }
}
