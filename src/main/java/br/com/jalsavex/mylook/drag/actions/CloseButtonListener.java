/*
 * Closes the draw view's popup when a touch on the close button is released, and logs the action
 * code of every touch it gets.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.DrawView;

class CloseButtonListener implements View.OnTouchListener {
    private final DrawView drawView;
    final FreeDrawActions owner;

    CloseButtonListener(FreeDrawActions owner, DrawView drawView) {
        this.owner = owner;
        this.drawView = drawView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d(this.getClass().getName(), "btnClose ! " + event.getAction());

        // Finger down does nothing, so the popup closes only on release. Because false is
        // returned, the view's own handling still runs, and ACTION_UP only arrives if that
        // handling consumes the down event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                drawView.closePopup();
            }
            break;
            default:
                break;
        }

        return false;
    }

}
