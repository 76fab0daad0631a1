/*
 * Turns a double tap into CropScaleListener.toggleZoom at the tap point.
 */
package br.com.jalsavex.mylook.crop;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
* Detects double taps to toggle the zoom level.
*/
class CropGestureListener extends GestureDetector.SimpleOnGestureListener {

   final CropImageView view;

   /**
    * Set at construction, so a double tap in the first 500 ms is ignored.
    */
   private long lastTapTime = System.currentTimeMillis();
   
   private final CropScaleListener scaleListener;
   
   public CropGestureListener(CropImageView cropImageView, CropScaleListener scaleListener) {
		super();
		this.view = cropImageView;
		this.scaleListener = scaleListener;
   }
   
   @Override
   public boolean onDoubleTapEvent(MotionEvent e) {
       long currentTapTime = System.currentTimeMillis();
       long timeInterval = currentTapTime - lastTapTime;
       
       Log.i(CropImageView.logTag, "onDoubleTapEvent intervalo : " + timeInterval);
       
       // This callback fires for each down, move and up of the second tap. lastTapTime updates on
       // every event, so the 500 ms gap lets only the first event of a burst toggle.
       if (timeInterval > 500) {
    	   scaleListener.toggleZoom(e.getX(), e.getY());
       }
       
       lastTapTime = currentTapTime;
       return true;
   }
}
