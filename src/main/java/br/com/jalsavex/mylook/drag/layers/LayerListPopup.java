/*
 * Fills a popup with one row per layer of a DrawView. The constructor reads
 * drawView.getAllLayers() and adds a row for each item, in list order, to the popup's content
 * view, which must be a LinearLayout. When the list is empty it shows a placeholder view instead.
 * Each row's title and thumbnail are chosen from the item's getTipo code, and the row keeps the
 * item as its tag.
 */
package br.com.jalsavex.mylook.drag.layers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import br.com.jalsavex.mylook.drag.CustomImageView;
import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.CustomLayer;
import br.com.jalsavex.mylook.drag.items.DragController;
import br.com.jalsavex.mylook.drag.items.DrawItem;

import java.util.Iterator;
import java.util.List;

import org.looku.magiclookngdo.R;

public class LayerListPopup
{
  public LayerListPopup(Context context, DrawView drawView, PopupWindow popupWindow)
  {
    populateLayers(context, drawView, popupWindow);
  }
  
  private View createLayerItem(Context context, DrawItem item)
  {
	// Inflated with a null root, so the row is not attached until populateLayers adds it to the
	// list.
	View cell = LinearLayout.inflate(context, R.layout.layer_item , null);
    // The row view carries its DrawItem as its tag, so code that has only the row can get back to
    // the layer.
    cell.setTag(item);
    
    //Obtém referencia aos elemntos da celula
    TextView txtLayer = (TextView)cell.findViewById(R.id.txtLayer);
    CustomImageView imgThumb = (CustomImageView)cell.findViewById(R.id.imgThumb);
    
    // Type codes: 5 effect, 2 text, 4 frame, 3 cartoon, 1 picture and 6 drawing. Any other code
    // leaves the title and thumbnail the layout already has.
    if(item.getTipo() == 5){
    	
        //Titulo
        txtLayer.setText(context.getString(R.string.main_menu_layer_effect));

        //Thumb
        imgThumb.setImageResource(R.drawable.gray_effects);
			
    }else if(item.getTipo() == 2){
    	
        //Titulo
        txtLayer.setText(context.getString(R.string.main_menu_layer_text));

        //Thumb
        imgThumb.setImageResource(R.drawable.gray_bold);
        
    }else if(item.getTipo() == 4){
    	
        //Titulo
        txtLayer.setText(context.getString(R.string.main_menu_layer_frame));

        //Thumb
        imgThumb.setImageResource(R.drawable.gray_icon_moldura);
        
    }else if(item.getTipo() == 3){
    	
    	// Types 3 and 1 are cast to DragController to take a bitmap thumbnail. An item with either
    	// code that does not implement DragController throws ClassCastException.
    	DragController dragController = (DragController)item;
        //Titulo
        txtLayer.setText(context.getString(R.string.main_menu_layer_cartoon));

        //Thumb
        imgThumb.setImageBitmap(dragController.getBitmap());
        
    }else if(item.getTipo() == 1){
    	
    	DragController dragController = (DragController)item;
        //Titulo
        txtLayer.setText(context.getString(R.string.main_menu_layer_picture));

        //Thumb
        imgThumb.setImageBitmap(dragController.getBitmap());
        
    }else if(item.getTipo() == 6){
    	
    	// A type 6 item must be a CustomLayer; the thumbnail view then renders the layer itself
    	// rather than a bitmap.
    	CustomLayer customLayer = (CustomLayer)item;
        //Titulo
        txtLayer.setText(context.getString(R.string.main_menu_draw));

        //Thumb
        imgThumb.setCustomLayer(customLayer);
        
    }
    
    return cell;
  }
  
  private void populateLayers(Context context, DrawView drawView, PopupWindow popupWindow)
  {
    List layers = drawView.getAllLayers();
    // Throws ClassCastException if the popup's content view is not a LinearLayout.
    LinearLayout layerList = (LinearLayout)popupWindow.getContentView();
    Log.d("MyLook", "quantidade de camadas : " + layers.size());
    // With no layers, no rows are added and the placeholder is made visible. With layers, the
    // placeholder keeps whatever visibility the layout gives it.
    if (layers.size() > 0)
    {
      Iterator layerIterator = layers.iterator();
      while (layerIterator.hasNext())
      {
        DrawItem item = (DrawItem)layerIterator.next();
        // Rows are appended after the content view's existing children, the placeholder among
        // them.
        layerList.addView(createLayerItem(context, item));
      }
    }
    else
    {
      layerList.findViewById(R.id.linearNoLayers).setVisibility(View.VISIBLE);
    }
  }
}
