/*
 * Repeats one drag-item operation as a background task for as long as the draw view has a drag
 * item. doInBackground waits and then calls publishProgress in a loop. Each progress update runs
 * applyDragAction on the UI thread, which applies the operation chosen by the constructor's code
 * and redraws. On cancellation the draw view's selected state is saved.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.os.AsyncTask;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.DragController;

class LongOperation extends AsyncTask<DrawView, DrawView, String> {

    /**
     * Set on the background thread in pollDragView and read in the cancel callbacks. It is still
     * null if the task is cancelled before pollDragView stores it.
     */
    private DrawView drawView;
    private final Integer operation;

    public LongOperation(Integer action) {
        this.operation = action;
    }

    protected String pollDragView(DrawView... params) {
        drawView = params[0];
        try {
            // The first step is published only after 400 ms and then one every 25 ms, so a
            // one-second hold gives about 24 steps. An interrupted sleep just ends early, and the
            // loop condition is then checked again.
            Thread.sleep(400);

        } catch (InterruptedException ex) {

        }

        // repeats the operation while the drag item stays selected
        while (!isCancelled() && drawView.getDragView() != null) {
            publishProgress(params);

            try {
                Thread.sleep(25);

            } catch (InterruptedException ex) {

            }
        }


        return "Executed";
    }

    protected void applyDragAction(DrawView... param) {
        DrawView r = param[0];
        DragController dragController = r.getDragView();
        if (dragController != null) {
            // Codes 0–11 map in order to left, right, up, down, rotate left, rotate right, grow
            // both, shrink both, grow width, shrink width, grow height and shrink height. Any
            // other code moves nothing but still redraws.
            switch (operation) {
                case 0:
                    dragController.moveLeft();
                    break;
                case 1:
                    dragController.moveRight();
                    break;
                case 2:
                    dragController.moveUp();
                    break;
                case 3:
                    dragController.moveDown();
                    break;
                case 4:
                    dragController.rotateLeft();
                    break;
                case 5:
                    dragController.rotateRight();
                    break;
                case 6:
                    dragController.growBoth();
                    break;
                case 7:
                    dragController.shrinkBoth();
                    break;
                case 8:
                    dragController.growWidth();
                    break;
                case 9:
                    dragController.shrinkWidth();
                    break;
                case 10:
                    dragController.growHeight();
                    break;
                case 11:
                    dragController.shrinkHeight();
                    break;
                default:
                    break;
            }

            param[0].invalidate();
        }
    }


    @Override
    protected String doInBackground(DrawView... params) {
        return pollDragView(params);
    }

    protected void logCancelled(String result) {
        System.out.println("LongOperation.onCancelled()");
        // Null when the task was cancelled before pollDragView ran, so there is nothing to save.
        if (drawView != null) {
            drawView.saveSelectedState();
        } else {
            System.out.println("LongOperation.onCancelled() ESCAPOU DE UM CRASH V1");
        }

    }


    @Override
    protected void onCancelled() {
        System.out.println("LongOperation.onCancelled()");

        if (drawView != null) {
            drawView.saveSelectedState();
        } else {
            System.out.println("LongOperation.onCancelled() ESCAPOU DE UM CRASH V2");
        }

    }

    protected void logPostExecute(String result) {
        super.onPostExecute(result);
        System.out.println("LongOperation.onPostExecute()");

    }

    /**
     * Once cancel has been called, this runs on the UI thread in place of onPostExecute and saves
     * the selected state through logCancelled.
     */
    @Override
    protected void onCancelled(String result) {
        logCancelled(result);
    }

    @Override
    protected void onPostExecute(String result) {
        logPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(DrawView... values) {
        applyDragAction(values);
    }
}
