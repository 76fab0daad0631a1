/*
 * Switches the layer to select mode when the selector icon is pressed. It then has FreeDrawActions
 * retint the three tool icons so that only the selector looks selected. It shares the layer
 * settings and tool views with the eraser and paint listeners.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.items.CustomLayer;
import br.com.jalsavex.mylook.drag.items.DrawMode;

class SelectorToolTouchListener implements View.OnTouchListener {
    private final CustomLayer settings;
    private final View eraserView;
    private final View paintToolView;
    private final View selectorToolView;
    final FreeDrawActions owner;

    SelectorToolTouchListener(FreeDrawActions owner, CustomLayer settings, View eraserView, View paintToolView,
                              View selectorToolView) {
        this.owner = owner;
        this.settings = settings;
        this.eraserView = eraserView;
        this.paintToolView = paintToolView;
        this.selectorToolView = selectorToolView;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d(this.getClass().getName(), "chooseSelectorTool ! " + event.getAction());
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // The mode is set before updateDrawingMode, which reads it from settings to pick
                // the tints. Returning false leaves the event to the view.
                settings.setMode(DrawMode.SELECT);
                owner.updateDrawingMode(eraserView, paintToolView, selectorToolView, settings);
            }
            break;

            default:
                break;
        }
        return false;
    }
}
