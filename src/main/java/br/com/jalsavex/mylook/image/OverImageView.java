/*
 * An ImageView that draws its image normally and then paints a badge on top when its ImageItem
 * comes from an external package. setItem must be called before a badge can appear: it decodes
 * both badge bitmaps once into static fields shared by all instances. onDraw draws the extra badge
 * with an identity matrix, so it sits at the view's top-left corner.
 */
package br.com.jalsavex.mylook.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.looku.magiclookngdo.R;

public class OverImageView extends ImageView {
	private static Bitmap newItemBadge = null;
	private static Bitmap extraItemBadge = null;
	private Matrix matrix = new Matrix();
	
	private ImageItem item;
	private boolean comprado = false;
	
	
	public OverImageView(Context context) {
		super(context);
	}

	public OverImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OverImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no item set, only the image itself is drawn.
		if(item != null){
			if(item.sourceType == ImageSourceType.EXTERNAL_PACKAGE){
				canvas.drawBitmap(extraItemBadge, matrix, null);
			}
		}
	}
	
	public void setComprado(boolean comprado){
		this.comprado = comprado;
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
			super.setImageBitmap(bm);
	}
	
	public void setItem(ImageItem item) {
		if(newItemBadge == null){
			newItemBadge = BitmapFactory.decodeResource(getResources(), R.drawable.new_item);
		}
		if(extraItemBadge == null){
			extraItemBadge = BitmapFactory.decodeResource(getResources(), R.drawable.extra_item);
		}
		this.item = item;
	}
	
}
