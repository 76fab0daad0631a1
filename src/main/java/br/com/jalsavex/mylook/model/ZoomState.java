/*
 * Holds a zoom level, two offsets and an integer mode, set by the constructor.
 */
package br.com.jalsavex.mylook.model;

public class ZoomState {
   float zoom;
   float offsetX;
   float offsetY;
   int mode;
   
   public ZoomState(float zoom, float offsetX, float offsetY, int mode) {
       super();
       this.zoom = zoom;
       this.offsetX = offsetX;
       this.offsetY = offsetY;
       this.mode = mode;
   }
   
}
