/*
 * Maps a SeekBar's progress onto the target item's contrast and redraws the DrawView on each
 * change. A drag is bracketed by restoreSelectedState on the view when it starts and
 * saveSelectedState when it ends.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.widget.SeekBar;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.ScreenItem;

class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final DrawView drawView;
    private final ScreenItem target;
    final ToolPanel owner;

    ContrastSeekListener(ToolPanel owner, DrawView drawView, ScreenItem target) {
        this.owner = owner;
        this.drawView = drawView;
        this.target = target;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Progress goes in unscaled, so a bar at 40 sets contrast 40. fromUser is ignored, so
        // progress set from code also writes to the item.
        this.target.setContrast(progress);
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
