/*
 * Deletes the DrawView's selected item when a finger presses the attached view.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.DrawView;

class DeleteTouchListener implements View.OnTouchListener {
    final ToolPanel owner;
    private final DrawView drawView;

    DeleteTouchListener(ToolPanel owner, DrawView drawView) {
        this.owner = owner;
        this.drawView = drawView;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The delete sits between restoreSelectedState and saveSelectedState and runs once per
            // press; move and release events do nothing here.
            drawView.restoreSelectedState();
            drawView.deleteSelected();
            drawView.saveSelectedState();

        }
        // Returning false leaves the event to the view's own handling as well.
        return false;
    }

}
