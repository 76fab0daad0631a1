/*
 * Narrows the tool's item one step on press, redraws, and starts a LongOperation built with 9 on
 * the DrawView, keeping it in owner.previewTask. Release or cancel calls owner.cancelPreview().
 */
package br.com.jalsavex.mylook.drag.actions;

import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.DragController;

class ShrinkWidthTouchListener implements View.OnTouchListener {
    final ToolPanel owner;
    private final DragController tool;
    private final DrawView drawView;

    ShrinkWidthTouchListener(ToolPanel owner, DrawView drawView, DragController tool) {
        this.owner = owner;
        this.drawView = drawView;
        this.tool = tool;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            drawView.restoreSelectedState();
            this.tool.shrinkWidth();
            drawView.invalidate();
            // cancelPreview runs before previewTask is overwritten, so a task from an earlier
            // press is passed to it before its reference is lost.
            owner.cancelPreview();
            owner.previewTask = new LongOperation( 9);
            owner.previewTask.execute(drawView);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Reached only while the view keeps receiving the gesture after the press, since this
            // listener returns false and does not consume it.
            owner.cancelPreview();
        }

        return false;
    }
}
