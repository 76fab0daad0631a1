/*
 * Runnable that EnterListener posts after the fade-in ends. When it runs, it starts the given exit
 * animation on the hint popup's view, which begins the fade-out.
 */
package br.com.jalsavex.mylook.drag.popup;

import android.view.animation.Animation;

class DelayedExitRunnable
  implements Runnable
{
  final EnterListener enterListener;
  private final Animation animation;
  
  DelayedExitRunnable(EnterListener enterListener, Animation animation)
  {
    this.enterListener = enterListener;
    this.animation = animation;
  }
  
  public void run()
  {
    System.out.println("TemporaryPopup.getEnterAnimation().new AnimationListener() {...}.onAnimationEnd(...).new Runnable() {...}.run()");
    enterListener.popup.view.startAnimation(this.animation);
  }
}
