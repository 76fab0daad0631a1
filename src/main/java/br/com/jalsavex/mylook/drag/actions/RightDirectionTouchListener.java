/*
 * Sets an Effect's direction to -6 and passes the view and effect to owner.updateEffectDirection.
 * This happens between restoreSelectedState and saveSelectedState on the DrawView.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.effects.Effect;

class RightDirectionTouchListener implements View.OnTouchListener {
    private final View view;
    private final Effect settings;
    private final DrawView drawView;
    final ToolPanel owner;

    RightDirectionTouchListener(ToolPanel owner, DrawView drawView, Effect settings, View view) {
        this.owner = owner;
        this.drawView = drawView;
        this.settings = settings;
        this.view = view;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // There is no action check, so the whole sequence runs for every event of the gesture:
        // press, moves and release alike.
        drawView.restoreSelectedState();
        settings.setDirection(-6);
        owner.updateEffectDirection(view, settings);
        drawView.saveSelectedState();

        // Returning true consumes the event, so the view's own click handling does not see it.
        return true;
    }

}
