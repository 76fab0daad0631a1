/*
 * Opens the color dialog for a layer's magic color when the magic swatch is pressed, starting from
 * the layer's current magic color. ColorTarget.MAGIC makes the callback write the result back to
 * that setting and its swatch.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.CustomLayer;

class MagicColorTouchListener implements View.OnTouchListener {
    private final CustomLayer settings;
    private final DrawView drawView;
    private final ViewGroup root;
    final FreeDrawActions owner;

    MagicColorTouchListener(FreeDrawActions owner, ViewGroup root, DrawView drawView,
                            CustomLayer settings) {
        this.owner = owner;
        this.root = root;
        this.drawView = drawView;
        this.settings = settings;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d(this.getClass().getName(), "magicColor ! " + event.getAction());
        int action = event.getAction();
        // Only finger down opens the dialog, so each new press opens another one. Returning false
        // leaves the event to the view.
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                owner.openColorDialog(root, drawView, settings,
                        settings.getMagicColor(), ColorTarget.MAGIC);
            }
            break;
            default:
                break;
        }
        return false;
    }
}
