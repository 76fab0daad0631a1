/*
 * Lets the stroke width label open the stroke spinner: a finger down on the label calls
 * performClick on the spinner, which shows its list of widths.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

class StrokeTextTouchListener implements View.OnTouchListener {
    private final Spinner strokeSpinner;
    final FreeDrawActions owner;

    StrokeTextTouchListener(FreeDrawActions owner, Spinner strokeSpinner) {
        this.owner = owner;
        this.strokeSpinner = strokeSpinner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d(this.getClass().getName(), "txtStroke CLIQUE! ");
            strokeSpinner.performClick();
        }
        // Returning false leaves the touch to the label itself.
        return false;
    }
}
