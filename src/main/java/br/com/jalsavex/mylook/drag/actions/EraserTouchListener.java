/*
 * Switches the layer to erase mode when the eraser icon is pressed. It then has FreeDrawActions
 * retint the three tool icons so that only the eraser looks selected. It shares the layer settings
 * and the three tool views with the paint and selector listeners, which do the same for their own
 * modes.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.items.CustomLayer;
import br.com.jalsavex.mylook.drag.items.DrawMode;

class EraserTouchListener implements View.OnTouchListener {
    private final CustomLayer settings;
    private final View eraserView;
    private final View paintToolView;
    private final View selectorToolView;
    final FreeDrawActions owner;

    EraserTouchListener(FreeDrawActions owner, CustomLayer settings, View eraserView, View paintToolView,
                        View selectorToolView) {
        this.owner = owner;
        this.settings = settings;
        this.eraserView = eraserView;
        this.paintToolView = paintToolView;
        this.selectorToolView = selectorToolView;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d(this.getClass().getName(), "imgEraser ! " + event.getAction());
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // The mode has to be set first, because updateDrawingMode reads it from settings
                // to choose the tints.
                settings.setMode(DrawMode.ERASE);
                owner.updateDrawingMode(eraserView, paintToolView, selectorToolView, settings);
            }
            break;

            default:
                break;
        }
        return false;
    }
}
