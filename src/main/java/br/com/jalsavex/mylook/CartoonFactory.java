/*
 * Builds lists of ImageItem entries that describe sticker images from three places: this app's
 * assets, the assets of a separately installed extra package, or a folder on storage. It also
 * creates text stickers. Both asset lookups go through listAssetImages and turn any exception into
 * an empty list, so callers never get null.
 */
package br.com.jalsavex.mylook;

import android.content.Context;
import android.content.res.Resources;

import br.com.jalsavex.mylook.drag.TextCartoon;
import br.com.jalsavex.mylook.drag.items.DragController;
import br.com.jalsavex.mylook.extraresources.PackageResources;
import br.com.jalsavex.mylook.image.ImageItem;
import br.com.jalsavex.mylook.image.ImageSourceType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CartoonFactory {

	public static DragController createDragSticker(String text, Context context, short order) {
		TextCartoon sticker = new TextCartoon(context, text, order);
		// New text stickers start at position 100,100.
		sticker.dragTo(100, 100);
		return sticker;
	}
	
	private static List listAssetImages(Resources resources, String path, ImageSourceType tipoImagem) throws IOException {
		final List list = new ArrayList();

		if (resources!=null){

	    	// Each entry's name joins the folder and the asset name, e.g. path "hat" and asset
	    	// "a.png" give "hat/a.png". The entry keeps the Resources it was listed from.
	    	final String[] names = resources.getAssets().list(path);
	    	if (names!=null)
	    	for (String name : names) {
	    		final ImageItem item = new ImageItem();
	    		item.sourceType=tipoImagem;
	    		item.name=path+File.separator+name;
	    		item.resources=resources;
	    		
	    		list.add(item);
			}
		}else{
			// A null Resources means the package was not found. The caller still gets an empty
			// list and can carry on.
			System.out.println("CartoonFactory.resourceToList() pacote nao encontrado");
		}
		
		return list;
	}

	public static List loadInternalCartoons(String name, Context context) {

		List list;
		try {
			list = listAssetImages(PackageResources.getOwnResources(context), name, ImageSourceType.INTERNAL);
			
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList();
		} 

		return list;
	}

	public static List loadExternalPackageCartoons(String name, Context context) {

		List list;
		try {

			Resources extraPackage = PackageResources.getExtraResources(context);

			// When the extra package is not installed, its resources are null and the result is an
			// empty list.
			list = listAssetImages(extraPackage, name, ImageSourceType.EXTERNAL_PACKAGE);
			
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList();
		} 

		return list;
	
	}

	public static List loadFolderCartoons(String dirPath, Context context) {
		final List list = new ArrayList();
		final File dir = new File(dirPath);
		// listFiles returns null when the folder is missing or is not a directory, which yields an
		// empty list. Subfolders are listed as items too. These items get no resources, and their
		// name holds the full file path.
		final File listaArquivos[] = dir.listFiles();
		if (listaArquivos!=null){
			for (File file : listaArquivos) {
				final ImageItem item = new ImageItem();
				item.sourceType=ImageSourceType.EXTERNAL_FOLDER;
				item.name=file.toString();
				list.add(item);
			}
		}
		
		return list;
	}

	
}
