/*
 * Applies a stroke width picked in the spinner to the layer, updates the label shown beside it and
 * redraws the draw view.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.CustomLayer;

class StrokeWidthSelectedListener implements AdapterView.OnItemSelectedListener {
    private final CustomLayer settings;
    private final TextView txtStrokeWidth;
    final FreeDrawActions owner;
    private final DrawView drawView;

    StrokeWidthSelectedListener(FreeDrawActions owner, CustomLayer settings, TextView txtStrokeWidth,
                                DrawView drawView) {
        this.owner = owner;

        this.settings = settings;
        this.txtStrokeWidth = txtStrokeWidth;
        this.drawView = drawView;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long rowId) {
        Log.d(this.getClass().getName(), "onItemSelected : " + position);
        // The width is parsed from the shared label array at the chosen position, so position 7
        // gives label "7" and a width of 7.
        int selectedStroke = Integer.parseInt(FreeDrawActions.strokeLabels[position]);

        settings.setStrokeWidth(selectedStroke);
        txtStrokeWidth.setText(FreeDrawActions.strokeLabels[position]);

        drawView.invalidate();
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
