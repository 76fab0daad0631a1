/*
 * Writes a SeekBar's position into an Effect's intensity and redraws the DrawView. Each drag is
 * bracketed by restoreSelectedState and saveSelectedState.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.widget.SeekBar;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.effects.Effect;

class IntensitySeekListener implements SeekBar.OnSeekBarChangeListener {
    private final DrawView drawView;
    private final Effect settings;
    final ToolPanel owner;

    IntensitySeekListener(ToolPanel owner, DrawView drawView, Effect settings) {
        this.owner = owner;
        this.drawView = drawView;
        this.settings = settings;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Reads the bar again instead of using progress, then adds 3. Position 0 gives intensity 3
        // and position 10 gives 13.
        settings.setIntensity(seekBar.getProgress() + 3);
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
