/*
 * Adds the tapped sticker to the drawing view. It decodes the full item rather than the thumbnail,
 * passes it on with its category, closes the popup and logs the choice.
 */
package br.com.jalsavex.mylook;

import android.graphics.Bitmap;
import android.view.View;

import br.com.jalsavex.mylook.analytics.Analytics;
import br.com.jalsavex.mylook.bitmap.CameraUtil;
import br.com.jalsavex.mylook.drag.StickerCategory;
import br.com.jalsavex.mylook.image.ImageItem;

class ThumbClickListener implements View.OnClickListener{

	final DialogCartoon owner;
	private final ImageItem item;
	private final StickerCategory category;
	
	ThumbClickListener(DialogCartoon owner, ImageItem item, StickerCategory category){
		this.owner = owner;
		this.item = item;
		this.category = category;
	}
	
	@Override
	public void onClick(View v) {
		
		try {
			
			
			final CameraUtil cameraUtil = new CameraUtil();
			final Bitmap bitmap = cameraUtil.loadItem(owner.context, item);
			owner.drawView.addBitmap(bitmap,category);
			// Dismissing comes after addBitmap, so if decoding or adding throws, the popup stays
			// open and nothing is logged.
			owner.popup.dismiss();
			// The event label joins the source type and the name, e.g. INTERNAL_hat/a.png.
			Analytics.trackEvent(owner.context, "ui_action", "adicionar_cartoon", item.sourceType+"_"+item.name, null);
			
			System.out.println("DialogCartoon.generateImageView(...).new OnClickListener() registrando cartoon " + item.name);
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}

		
	}

}
