/*
 * Writes a SeekBar's position into an Effect's velocity and redraws the DrawView. Each drag is
 * bracketed by restoreSelectedState when it starts and saveSelectedState when it ends.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.widget.SeekBar;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.effects.Effect;

class VelocitySeekListener implements SeekBar.OnSeekBarChangeListener {
    private final DrawView drawView;
    private final Effect settings;
    final ToolPanel owner;

    VelocitySeekListener(ToolPanel owner, DrawView drawView, Effect settings) {
        this.owner = owner;
        this.drawView = drawView;
        this.settings = settings;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Adds 1, so progress 0 sets velocity 1 and progress 4 sets 5. A non-negative bar
        // therefore never yields a velocity below 1.
        this.settings.setVelocity(progress + 1);
        drawView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        drawView.restoreSelectedState();

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        drawView.saveSelectedState();

    }

}
