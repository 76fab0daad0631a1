/*
 * Touch handler for a layer's delete button in the free-draw popup.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.CustomLayer;
import br.com.jalsavex.util.log.Logger;

/**
 * Removes the layer once, on finger down.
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
        // Every new finger down calls removeLayer again with the same layer. Move and up events do
        // nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            drawView.removeLayer(this.settings);
        }
        // Returning true consumes every event, so the view's own click or touch handling never
        // runs for this button.
        return true;
    }
}
