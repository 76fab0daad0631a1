/*
 * On release of the reset button, resets the current effect on the draw view and redraws it. Other
 * touch actions are ignored, and the event is never consumed.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.DrawView;

class PunchResetListener implements View.OnTouchListener {
    private final DrawView drawView;
    final PunchActions owner;

    PunchResetListener(PunchActions owner, DrawView drawView) {
        this.owner = owner;
        this.drawView = drawView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // RECARREGA ESTADO
                drawView.resetEffect();
                drawView.invalidate();
            }
            break;
        }

        return false;
    }
}
