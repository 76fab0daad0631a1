/*
 * Shows a short text hint in a PopupWindow that spans the full width and takes neither touch nor
 * focus. show() places the window and starts a 2000 ms fade-in. EnterListener then waits 3000 ms
 * and starts a 2000 ms fade-out, and ExitListener dismisses the window when that ends. The hint
 * therefore stays up for about 7 seconds. The view and popupWindow fields are package-visible so
 * those listeners can reach them.
 */
package br.com.jalsavex.mylook.drag.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.looku.magiclookngdo.R;

public class HintPopup
{
  View view;
  PopupWindow popupWindow;
  
  public HintPopup(ViewGroup parent, Context context, String dica)
  {
    super();
    
    //Pega a view pra ser exibida no popup
    view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
    		.inflate(R.layout.temporary_popup, parent, false);
    
    //Seta o texto
    TextView txtTemporaryPopup = (TextView)view.findViewById(R.id.txtTemporaryPopup);
    txtTemporaryPopup.setText(dica);
    
    //Cria o popup
    popupWindow = new PopupWindow(context);
    popupWindow.setContentView(view);
    
    //Configura para não pegar toques
    popupWindow.setTouchable(false);
    popupWindow.setFocusable(false);
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
  }
  
  private Animation createEnterAnimation()
  {
    AlphaAnimation enter = new AlphaAnimation(0.0F, 1.0F);
    enter.setDuration(2000L);
    // Fill-after keeps the view fully opaque during the 3000 ms wait between the two animations.
    enter.setFillAfter(true);
    enter.setAnimationListener(new EnterListener(this));
    
    return enter;
  }
  
  final Animation createExitAnimation()
  {
    AlphaAnimation exit = new AlphaAnimation(1.0F, 0.0F);
    exit.setDuration(2000L);
    // Fill-after keeps the view transparent once the fade-out ends, up to the point where the
    // window is dismissed.
    exit.setFillAfter(true);
    exit.setAnimationListener(new ExitListener(this));
    
    return exit;
  }
  
  public void show(int offsetY)
  {
    Animation enter = createEnterAnimation();
    
    // offsetY is measured from the top of the screen.
    popupWindow.showAtLocation(popupWindow.getContentView(), Gravity.TOP, 0, offsetY);
    view.startAnimation(enter);
  }
}
