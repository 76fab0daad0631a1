/*
 * On release of the cancel button, drops the pending bitmap effect, closes the popup and clears
 * the selection on the draw view. Other actions are ignored, and returning false leaves the view's
 * own handling in place.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.DrawView;

class PunchCancelListener implements View.OnTouchListener {
    private final DrawView drawView;
    final PunchActions owner;

    PunchCancelListener(PunchActions owner, DrawView drawView) {
        this.owner = owner;
        this.drawView = drawView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // CANCELA OPERACAO
                drawView.cancelBitmapEffect();
                drawView.closePopup();
                drawView.deselectAll();
            }
            break;
        }

        return false;
    }
}
