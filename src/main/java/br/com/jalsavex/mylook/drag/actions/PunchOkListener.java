/*
 * On release of the OK button, asks the draw view to finish the current effect. Other actions are
 * ignored, and returning false leaves the view's own handling in place.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.DrawView;

class PunchOkListener implements View.OnTouchListener {
    private final DrawView drawView;
    final PunchActions owner;

    PunchOkListener(PunchActions owner, DrawView drawView) {
        this.owner = owner;
        this.drawView = drawView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // ok! chama metodo para processar efeito
                drawView.finishEffect();
            }
            break;
        }

        return false;
    }
}
