/*
 * Recomputes the punch parameters and the preview scale through PunchActions.updatePunchParams
 * whenever the seek bar's progress changes.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.widget.SeekBar;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.filter.PunchParams;
import br.com.jalsavex.mylook.image.ScaleImageView;

class PunchSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final DrawView drawView;
    private final PunchParams params;
    private final ScaleImageView imgPunch;
    final PunchActions owner;

    PunchSeekBarListener(PunchActions owner, DrawView drawView, PunchParams params, ScaleImageView imgPunch) {
        this.owner = owner;
        this.drawView = drawView;
        this.params = params;
        this.imgPunch = imgPunch;
    }

    /**
     * fromTouch is not checked, so progress changes made in code update the params as well. The
     * start and stop tracking callbacks below do nothing.
     */
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromTouch) {
        owner.updatePunchParams(drawView, params, imgPunch, seekbar, progress);
        seekbar.invalidate();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
