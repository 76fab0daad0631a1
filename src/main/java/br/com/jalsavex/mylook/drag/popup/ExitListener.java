/*
 * Dismisses the hint popup's window when its fade-out animation ends, which closes the hint; a
 * null window is skipped.
 */
package br.com.jalsavex.mylook.drag.popup;

import android.view.animation.Animation;

class ExitListener
  implements Animation.AnimationListener
{
  final HintPopup popup;
  
  ExitListener(HintPopup popup)
  {
    this.popup = popup;
  }
  
  public void onAnimationEnd(Animation animation)
  {
    if (popup.popupWindow != null) {
      popup.popupWindow.dismiss();
    }
  }
  
  public void onAnimationRepeat(Animation animation) {}
  
  public void onAnimationStart(Animation animation) {}
}
