/*
 * Bitmap and file helpers for photos. They decode images from files, assets, content URIs and
 * ImageItem sources, downsampled to a requested size; rotate by EXIF orientation; and name and
 * place new pictures under the public Pictures directory. The scaled loaders share a two-pass
 * scheme: decode bounds only, set inSampleSize to the ceiling of the larger (or, for centerInside,
 * the smaller) ratio of image size to requested size, then decode again. Stream-based loaders must
 * rewind or reopen the stream between the two passes. Instances keep no state, so callers create
 * one wherever needed.
 */
package br.com.jalsavex.mylook.bitmap;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import br.com.jalsavex.mylook.image.ImageItem;
import br.com.jalsavex.mylook.image.ImageSourceType;
import br.com.jalsavex.util.log.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.looku.magiclookngdo.R;

@SuppressWarnings("unused")
@SuppressLint("NewApi") public class CameraUtil {

	
	/**
	 * Maps the EXIF orientation tag to clockwise degrees: 6, 3 and 8 are ExifInterface's
	 * ORIENTATION_ROTATE_90, 180 and 270. Any other value, or an unreadable file, gives 0.
	 */
	private int getExifRotation(String filePath){
				
		int degree = 0;
		try { 
	         ExifInterface exif = new ExifInterface(filePath); 
	         int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL); 	 
	         if (orientation == 6){ 
	             degree = 90; 
	         } 
	         else if (orientation == 3){ 
	             degree = 180; 
	         } 
	         else if (orientation == 8){ 
	             degree = 270; 
	         } 
	         
	       } catch (Exception e) { 
	           e.printStackTrace(); 
	       } 

		
		return degree;
	}
	
	/**
	 * Returns a mutable copy in a 16-bit config: RGB_565 drops alpha, while ARGB_4444 keeps a
	 * 4-bit alpha.
	 */
	public static Bitmap copyBitmap(Bitmap bitmap,boolean rgb565){
		
		if(rgb565){			
			return bitmap.copy(Bitmap.Config.RGB_565, true);	
		}
		else{
			return bitmap.copy(Bitmap.Config.ARGB_4444, true);	
		}
		
	  
	}
	
	/**
	 * Two-pass decode from a file path. With centerInside the smaller ratio is used, so the result
	 * stays at least as large as the request on one side; otherwise the larger ratio makes both
	 * sides fit. Example: 4000x3000 for 1000x1000 gives ratios 4 and 3, so sample size 4 (about
	 * 1000x750), or 3 with centerInside (about 1333x1000).
	 */
	private Bitmap loadBitmap(String path,float reqWidth,float reqHeight,boolean centerInside){
		
		System.out.println("CameraUtil.loadBitmap() bitmap solicitado : " + reqWidth +" x "+reqHeight);
		
		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		localOptions.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(path,localOptions);	
		
		float imageWidth = localOptions.outWidth;
		float imageHeight = localOptions.outHeight;
		
		float widthScale = 1;
		float heightScale = 1;
		
		// Ratios stay 1 when the image already fits, so the sample size is never below 1 and small
		// images are decoded as they are.
		if(imageWidth > reqWidth){
			widthScale = imageWidth/reqWidth;
		}
		
		if(imageHeight > reqHeight){
			heightScale = imageHeight/reqHeight;
		}
		
		double scaleFator;
		
		if(centerInside){
			scaleFator = Math.min(widthScale , heightScale );
		}
		else{
			scaleFator = Math.max(widthScale , heightScale );
		}
		
		System.out.println("CameraUtil.loadBitmap() arquivo original: " + imageWidth +" x "+imageHeight+"   escala largura : " + widthScale + " escala altura : " + heightScale + " scaleFator : "+scaleFator);
		
		localOptions.inJustDecodeBounds = false;
		// ceil rounds a fractional ratio up, so for example 2.1 becomes 3, trading extra shrinking
		// for not exceeding the target.
		localOptions.inSampleSize = (int)Math.ceil(scaleFator);
		bitmap = BitmapFactory.decodeFile(path,localOptions);
		
		System.out.println("CameraUtil.loadBitmap() arquivo carregado : " + bitmap.getWidth() +"x"+bitmap.getHeight() +" sampleSize: " + localOptions.inSampleSize);
		
		return bitmap;
	}
	
	public Bitmap loadScaledFromUri(ContentResolver resolver,String uriStr,float reqWidth,float reqHeight) throws IOException{
		
		InputStream istr = resolver.openInputStream(Uri.parse(uriStr));
		
		BitmapFactory.Options opt;
		Bitmap bmp;
		
		
		opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(istr,null,opt);		
		opt.inJustDecodeBounds = false;
		
		float widthScale = 1;
		float heightScale = 1;
		
		if(opt.outWidth > reqWidth){
			widthScale = opt.outWidth/reqWidth;
		}
		
		if(opt.outHeight > reqHeight){
			heightScale = opt.outHeight/reqHeight;
		}
		
		double scaleFator = Math.max(widthScale , heightScale );		
		
		opt.inSampleSize = (int)Math.ceil(scaleFator);
		opt.inPurgeable = true;
		
		// The bounds pass has consumed the stream; if it cannot be reset, the content URI is
		// opened again for the full decode.
		try{
			istr.reset();
		}					
		catch (IOException e) {
			istr.close();
			istr = resolver.openInputStream(Uri.parse(uriStr));
			e.printStackTrace();
		}
		bmp = BitmapFactory.decodeStream(istr,null,opt);
		istr.close();
		
		return bmp;
	}	
	
	public Bitmap loadItem(Context context,ImageItem item) throws IOException{
		
		Bitmap bitmap;
		
		Logger.debug("CameraUtil.loadItem");

		// EXTERNAL_FOLDER items name file paths and are decoded scaled to the display size; the
		// other source types are read in full from the item's resources' assets.
		if (item.sourceType == ImageSourceType.EXTERNAL_PACKAGE) {

			InputStream istr = item.resources.getAssets().open(item.name);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();

		} else if (item.sourceType == ImageSourceType.EXTERNAL_FOLDER) {

			final android.view.WindowManager mWinMgr = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			final android.view.Display display = mWinMgr.getDefaultDisplay();

			bitmap = loadScaledFile(context, item.name, display.getWidth(), display.getHeight());

		} else {
			
			InputStream istr = item.resources.getAssets().open(item.name);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		}

		return bitmap;
	}
	
	/**
	 * Same routing by source type as loadItem, but every branch is scaled to the given size.
	 */
	public Bitmap loadScaledItem(Context context,ImageItem item,float reqWidth,float reqHeight) throws IOException{
		
		if (item.sourceType == ImageSourceType.EXTERNAL_PACKAGE) {

			return loadScaledAsset(item.resources,context, item.name, reqWidth, reqHeight);

		} else if (item.sourceType == ImageSourceType.EXTERNAL_FOLDER) {
			
			return loadScaledFile(context, item.name, reqWidth, reqHeight);
			
		} else {
			
			return loadScaledAsset(item.resources,context, item.name, reqWidth, reqHeight);
		}

	}
	
	public Bitmap loadScaledFile(Context context,String fullPath,float reqWidth,float reqHeight) throws IOException{
		
		Bitmap bitmap;
		
		InputStream istr = new BufferedInputStream(new FileInputStream(fullPath));
	
		Logger.debug("CameraUtil.loadScaledFileDrawable() bytes ? " + istr.available());
		// fullPath is passed along so loadScaledStream can reopen the same file if rewinding
		// fails; that method also closes the stream.
		bitmap = loadScaledStream(fullPath, istr, reqWidth, reqHeight);
		return bitmap;	
	}
	
	
	public Bitmap loadScaledAsset(Resources resources, Context context,String assetName,float reqWidth,float reqHeight) throws IOException{
		Bitmap bitmap;
		
		InputStream istr = resources.getAssets().open(assetName);
		bitmap = loadScaledStream(assetName, istr, reqWidth, reqHeight);
		
		return bitmap;	
	}
	
	/**
	 * preScale(-1, 1) mirrors horizontally before the rotation by angle. The source bitmap is left
	 * for the caller to recycle.
	 */
	public Bitmap rotateBitmap(Bitmap bitmap,int angle){
		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		Matrix mtx = new Matrix();
		mtx.preScale(-1.0f , 1.0f);		
		mtx.postRotate(angle);
		
		
		Bitmap ret = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
		
		return ret;
	}
	
	/**
	 * For 90 or 270 degrees the stored pixels are sideways, so width and height are swapped for
	 * sampling, and the decoded bitmap is then turned by the negative angle. A 180-degree image is
	 * decoded without rotation.
	 */
	public Bitmap loadSample(String path,int w,int h){		
		
		System.out.println("CameraUtil.loadSample() solicitacao "+w+"x"+h);		
		
		Bitmap bitmap = null;		
		int orientantion = getExifRotation(path);		
		Log.d(this.getClass().toString(), "orientantion : " + orientantion);
		
		if(orientantion == 90 || orientantion == 270){	
			bitmap = loadBitmap(path, h, w, false);
		}
		else{
			bitmap = loadBitmap(path, w, h, false);
		}		
		
		System.out.println("CameraUtil.loadSample() retorno : " + bitmap.getWidth() +" x "+bitmap.getHeight());
		
		if(orientantion == 90 || orientantion == 270){
			Bitmap temp = null;
			temp = rotateBitmap(bitmap, -orientantion);
			// The unrotated bitmap is freed at once, since both large copies would otherwise be
			// held together.
			bitmap.recycle();
			bitmap = temp;
			System.gc();	
		}
		
		
		return bitmap;
	}
	
	/**
	 * path is used only to reopen the file when reset fails, so for assets it must also be a
	 * readable file path. The stream, or the one reopened in its place, is closed after decoding.
	 */
	public Bitmap loadScaledStream(String path,InputStream istr,float reqWidth,float reqHeight) throws IOException{
		
		BitmapFactory.Options opt;
		Bitmap bmp;
		
		opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(istr,null,opt);		
		opt.inJustDecodeBounds = false;
		
		float widthScale = 1;
		float heightScale = 1;
		
		if(opt.outWidth > reqWidth){
			widthScale = opt.outWidth/reqWidth;
		}
		
		if(opt.outHeight > reqHeight){
			heightScale = opt.outHeight/reqHeight;
		}
		
		// Example: a 3264x2448 image requested at 800x600 gives ratios 4.08 and 4.08, so
		// inSampleSize becomes 5.
		double scaleFator = Math.max(widthScale , heightScale );		
		
		opt.inSampleSize = (int)Math.ceil(scaleFator);
		opt.inPurgeable = true;
		
		try{
			// reset throws IOException when the stream has no valid mark, in which case a fresh
			// stream is opened on path for the full decode.
			istr.reset();
		}					
		catch (IOException e) {
			istr.close();
			istr = new BufferedInputStream(new FileInputStream(path));
			
			System.out.println("CameraUtil.loadScaledDrawable() recuperando istr");
		}
		bmp = BitmapFactory.decodeStream(istr,null,opt);
		istr.close();
		
		return bmp;	
	}
	
	/**
	 * Builds a path in the public Pictures directory with a timestamped .jpg name; the file itself
	 * is not created here.
	 */
	public File createImageFile(){
		
		String picName = createFileName();	
		StringBuffer buffer = new StringBuffer(getPicturesDirPath()).append("/").append(picName);
		return new File(buffer.toString());			
	}
	
	/**
	 * Reads the DATA column of the first row; returns null for a null URI, when there is no row or
	 * DATA column, or when the row has no path.
	 */
	public String getPathFromUri(ContentResolver contentResolver,Uri imageUri){		
		
		String path = null;	
		
		if(imageUri!=null){			
    	
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = contentResolver.query(imageUri, filePathColumn, null, null, null);
			// getColumnIndex returns -1 when the provider has no DATA column, hence the check
			// before reading.
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			if(cursor.moveToFirst() && columnIndex >= 0){
				path = cursor.getString(columnIndex);
			}
			cursor.close();
		}
		
		return path;
		
	}
	
	public void notifyMediaScanner(Context context,File file){
		

		// Asks the media scanner to index the file so apps that read the media store can list it.
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    Uri contentUri = Uri.fromFile(file);
	    
	    mediaScanIntent.setData(contentUri);
	    context.sendBroadcast(mediaScanIntent);
		
	}
	
	/**
	 * Offers the file through the system chooser as image/jpeg, with a file URI in EXTRA_STREAM.
	 */
	public void shareImage(Context context,String imagePath){
		
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);			 
	    shareIntent.setType("image/jpeg");
	    Uri uri = Uri.fromFile(new File(imagePath));
	    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
	    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)));
	    
	}
	
	public String createFileName(){
		
		String timestampName = createTimestampName();
		
		return new StringBuilder(timestampName).append(".jpg").toString();
		
	}
	
	public String createTimestampName(){
		
		// The pattern includes milliseconds, so two captures within the same second still get
		// different names.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS");
        String currentDateandTime = sdf.format(new Date());        
        StringBuilder sBufer = new StringBuilder("MyFakeLook").append("_").append(currentDateandTime);
        
        return sBufer.toString();
		
	}
	public String getExternalDirPath(){
		
		// mkdir creates only the last path level, so this relies on getPicturesDirPath having made
		// the Pictures directory.
		StringBuffer path = new StringBuffer(getPicturesDirPath()).append("/").append("External");		
		File f = new File(path.toString());

		if(!f.exists()){
			f.mkdir();
		}		
		
		return f.toString();
		
	}
	
	public String getAppDirPath(){
		   
        
		StringBuffer path = new StringBuffer(getPicturesDirPath()).append("/").append("My Fake Look");
		
		File f = new File(path.toString());
		
		if(!f.exists()){
			f.mkdir();
		}		
		
		return f.toString();
	}
	
	public String getPicturesDirPath(){
		
		
		// Creates the public Pictures directory if it is absent before returning its path.
		File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		
		Log.d("MyLook", "galeria : " + f.toString());	
		
		if(!f.exists()){
			f.mkdir();
		}		
		
		return f.toString();		
		
	}
	
}
