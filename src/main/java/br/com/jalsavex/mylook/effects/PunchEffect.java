package br.com.jalsavex.mylook.effects;

import android.graphics.Bitmap;

import br.com.jalsavex.mylook.drag.filter.BitmapEffect;

/**
 * Punch distortion applied to a clipped square around a center; applyPunch computes the result and
 * commit writes it back.
 */
public class PunchEffect implements BitmapEffect{
	
	private int[] pix;
	private int offsetX;
	private int offsetY;
	private int width;
    private int height;
	
	/**
	  * Metodo responsavel por aplicar o efeito e manter os valores nao subscetiveis a transformacao do filtro em valores do obecto
	  */
	public void applyPunch(Bitmap bmp,int centerX, int centerY,int radius,double amount){
    	long start = System.currentTimeMillis();
    	
    	int bmpWidth = bmp.getWidth();
    	int bmpHeight = bmp.getHeight();
    	
    	int xmin = centerX < radius ? -centerX : -radius;
    	int xmax = (centerX + radius) >= bmpWidth ? bmpWidth - centerX -1 : radius;
    	int ymin = centerY < radius ? -centerY : -radius;
    	int ymax = (centerY + radius)>= bmpHeight ? bmpHeight - centerY -1: radius;

        int rad2 = radius * radius;
     
    	
    	//inicializa os dados que ser√£o usados em todo o efeito mas que nunca podem sofrer transformacao do filtro
    	// offset e a posicao da corte 
    	// width e height sao do tamanho da area de corte
    	
        offsetX=centerX + xmin;
    	offsetY=centerY + ymin;
    	
    	// Crop size derived from the clipped bounds; it can be zero or negative when the center
    	// lies outside the bitmap, and then nothing is done.
    	height = centerY + ymax - offsetY + 1;
    	width = centerX + xmax - offsetX + 1;
    
    	
    	if (height > 0 && width > 0){
    		
	    	// pixels keeps the untouched source while pix receives the output, so samples always
	    	// read original pixels.
	    	int pixels[] = new int[width * height];
	    	pix = new int[width * height];
	    	bmp.getPixels(pixels, 0, width, offsetX, offsetY,  width, height);
	    	
	    	//copia o pixels
	    	System.arraycopy(pixels, 0, pix, 0, pixels.length);
	    	
	    	System.out.println(
	    			"PunchEffect.filterApply() " +
	    			"config : " + bmp.getConfig() +
	    			" bmp : " + bmp.getWidth() + "x" + bmp.getHeight() + 
	    			" scaled bmp : " + bmp.getScaledWidth(bmp.getDensity()) + "x" + bmp.getScaledHeight(bmp.getDensity()) +
	    			" ; density : " + bmp.getDensity() + 
	    			" ; rowBytes : " + bmp.getRowBytes() + 
	    			" ; alpha : " + bmp.hasAlpha() +
	    			" ; valores " + width + "x" + height + 
	    			" ; CORTE -- position : " + offsetX + "x" + offsetY + " size " + width + "x" + height);
	    	
	    	warpRegion(centerX, centerY, radius, amount, xmin, xmax, ymin, ymax, rad2,offsetX, offsetY, height, width, pixels, pix,bmpWidth,bmpHeight,pixels.length);	
	    	System.out.println("PunchEffect.filterApply() punch java puro");
	
	    	long end = System.currentTimeMillis();
	    	System.out.println("PunchEffect.iwarp_deform() TEMPO TOTAL ALTERADO : " + ( end - start));
    	}
    }
	
	 /**
	  * Metodo responsavel por realizar o efeito de forma preeguicosa 
	  * entrada e o pixels original
	  */
	 private  int samplePixel(int[] pixel,int pixelX,int pixelY,int cx,int cy,int actualWith,int offsetX,int offsetY,double rad,double rad2,double strength,int bmpWidth,int bmpHeight,int length){
    	int cPixel = 0x00000000;
    	int sx = pixelX - cx;
    	int sy = pixelY - cy;
    	double s2 = sx * sx + sy * sy;
    	// Pixels outside the circle keep their own coordinates.
    	if (s2 < rad2)  {
    		double angle = Math.atan2(sy, sx);
    		double distance = Math.sqrt(s2);
    		distance = Math.pow(distance / rad, strength) * distance;
    		double sx2 = cx + distance * Math.cos(angle);
    		double sy2 = cy + distance * Math.sin(angle);
    		pixelX = (int) (pixelX + (sx2 - pixelX));
    		pixelY = (int) (pixelY + (sy2 - pixelY));
          }
    	
    	int pixelThumb = pixelX  - offsetX + (pixelY  - offsetY)* actualWith;
    	if(pixelThumb < 0 || pixelThumb > length)return cPixel;
    	
    	
    	if(pixelX < bmpWidth && pixelY < bmpHeight){
    		// Pixels on row 0 or column 0 are never sampled and stay transparent.
    		if (pixelX > 0 && pixelY > 0) { 
    			cPixel = pixel[pixelX  - offsetX + (pixelY  - offsetY)* actualWith];
    		}
    	}
    	
    	return cPixel;
    }
	

	/**
	 * Metodo auxiliar para o efeito de punch em java puro
	 */
	 private void warpRegion (int cx,int cy,int rad,double strength,int xmin,int xmax,int ymin,int ymax,int rad2,int offsetX,int offsetY,int height,int width,int[] pixels,int[] pix,int bmpWidth,int bmpHeight,int length) {
    	// run through all displacement centered pixels
    	for (int py = ymin; py <= ymax; py++) {
    	  for (int px = xmin; px <= xmax; px++) {
    		// Integer division is below 1 only when px*px+py*py < rad2, so only the circle is
    		// written and the corners keep the copied pixels.
    		int cs2 = (px * px + py * py) / rad2;
    		if (cs2 < 1)  {
    			int pixel = samplePixel(pixels,cx + px,cy + py,cx,cy,width,offsetX,offsetY,rad,rad2,strength,bmpWidth,bmpHeight,length);
    			pix[px - offsetX + cx + ( py - offsetY + cy)* width] = pixel; 
    		}
    	  }
    	}
    } 
	 
	/**
	  * Metodo que age como a implementado em filter
	  */
	 public void commit(Bitmap sourceBitmap){
		 if(width > 0 && height > 0)
			 sourceBitmap.setPixels(pix, 0, width, offsetX, offsetY, width, height);	
			 else
				 System.out.println("FinalEffect.commit() cancelado");
	 }
}
