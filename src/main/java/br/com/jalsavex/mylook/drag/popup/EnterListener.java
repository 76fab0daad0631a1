/*
 * Waits for the hint popup's fade-in to end, then builds the exit animation and posts a
 * DelayedExitRunnable that starts it 3000 ms later on a new Handler.
 */
package br.com.jalsavex.mylook.drag.popup;

import android.os.Handler;
import android.view.animation.Animation;

class EnterListener
  implements Animation.AnimationListener
{
  final HintPopup popup;
  
  EnterListener(HintPopup popup)
  {
    this.popup = popup;
  }
  
  public void onAnimationEnd(Animation animation)
  {
    Animation exit = popup.createExitAnimation();
    Handler handler = new Handler();
    DelayedExitRunnable exitRunnable = new DelayedExitRunnable(this, exit);
    
    handler.removeCallbacks(exitRunnable);
    handler.postDelayed(exitRunnable, 3000L);
  }
  
  public void onAnimationRepeat(Animation animation) {}
  
  public void onAnimationStart(Animation animation) {}
}
