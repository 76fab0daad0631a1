package br.com.jalsavex.mylook.drag.actions;

import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.CustomLayer;
import br.com.jalsavex.util.log.Logger;

/**
 * Dispatches the layer's action for every touch event, with no check of the event type.
 */
class DeleteButtonListener implements View.OnTouchListener {
    private final DrawView drawView;
    private final CustomLayer settings;
    final FreeDrawActions owner;

    DeleteButtonListener(FreeDrawActions owner, DrawView drawView, CustomLayer settings) {
        this.owner = owner;
        this.drawView = drawView;
        this.settings = settings;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.debug("FreeDrawActions ");
        drawView.dispatchAction(this.settings);
        // Consumes the event, so the button's own click handling never sees it.
        return true;
    }
}
