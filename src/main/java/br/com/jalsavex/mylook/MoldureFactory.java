/*
 * Fills a popup with frame thumbnails, two per row, read from the "moldura" asset folder of this
 * app and of the extra package. populateMoldures builds the rows. addMoldureView decodes each
 * thumbnail and attaches a MoldureClickListener, and dpToPx converts layout sizes to pixels.
 */
package br.com.jalsavex.mylook;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import br.com.jalsavex.mylook.bitmap.CameraUtil;
import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.image.ImageItem;
import br.com.jalsavex.mylook.image.OverImageView;

import org.looku.magiclookngdo.R;

import java.util.ArrayList;
import java.util.List;

public class MoldureFactory {

	
	/**
	 * Truncates toward zero, so at 240 dpi 15dp gives 22 pixels.
	 */
	public static int dpToPx(Resources res,  float valueInDp) {
		DisplayMetrics metrics = res.getDisplayMetrics();
		return (int) (valueInDp * (metrics.densityDpi / 160f));
	}
	
	private static LinearLayout createRow(Context c){
		final LinearLayout linearLayout = new LinearLayout(c);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		return linearLayout;
	}
	
	public static void populateMoldures(final PopupWindow window, final Context c, final DrawView dv){
		
		window.getContentView().setBackgroundColor(39870560);
		
		
		
		final List lista = new ArrayList();
		lista.addAll(CartoonFactory.loadInternalCartoons("moldura", c));				
		lista.addAll(CartoonFactory.loadExternalPackageCartoons("moldura", c));
		
		final LinearLayout linearLayoutMaisItem = (LinearLayout) window.getContentView().findViewById(R.id.moldureList);		
		int count = 0;
		// The first row is added before the loop, and a new one after every second item. So 3
		// items give rows of 2 and 1, while 4 items give 2, 2 and an empty last row.
		LinearLayout row = createRow(c);
		linearLayoutMaisItem.addView(row);
		
		for (ImageItem imageItem : (List<ImageItem>)lista) {
			addMoldureView(window,row, imageItem, c,dv);	
			// The count grows even when addMoldureView leaves an item out after a decode error, so
			// such a row ends up with one frame.
			count++;
			if (count==2){
				
				count = 0;
				row = createRow(c);
				linearLayoutMaisItem.addView(row);
			}
		}

		
	}
	
	private static void addMoldureView(final PopupWindow window, final LinearLayout row, final ImageItem imageItem, final Context c, final DrawView dv){

		final OverImageView moldure = new OverImageView(c);
		moldure.setItem(imageItem);

		// The listener is attached before decoding, but the view reaches the row only if decoding
		// succeeds.
		moldure.setOnClickListener(new MoldureClickListener(dv, imageItem, window));
		
		float tamanhoDefault = MoldureFactory.dpToPx(c.getResources(), 100);

		try {
			// The bitmap is scaled to fit within 100dp per side and is read through the resources
			// the item was listed from.
			moldure.setImageBitmap(new CameraUtil().loadScaledAsset(imageItem.resources, c, imageItem.name, tamanhoDefault, tamanhoDefault));
			
			final LinearLayout.LayoutParams moldureParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			moldureParam.setMargins(MoldureFactory.dpToPx(c.getResources(), 15), MoldureFactory.dpToPx(c.getResources(), 15), 0, 0);
			
			row.addView(moldure,moldureParam);
		} catch (Exception e) {
			// The error is printed and this frame is left out, while the remaining frames still
			// load.
			e.printStackTrace();
		}

		
		
	}
	
}
