/*
 * Handles a tap on a picture in FolderActivity's grid. In multi-select mode it appends the image
 * id to the shared SelectionStore list and shows its thumbnail. Otherwise it returns the image's
 * content URI as an OK result and finishes.
 */
package br.com.jalsavex.util.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

class ImageClickListener implements AdapterView.OnItemClickListener {

	final FolderActivity folderActivity;
	private final List entities;

	ImageClickListener(FolderActivity folderActivity, List entidades) {
		this.folderActivity = folderActivity;
		this.entities = entidades;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// The entity is looked up by list position, so the list must be in the grid adapter's
		// order.
		GalleryEntity entidade = (GalleryEntity) entities.get(position);

		if (GalleryActivity.isMultiSelect(this.folderActivity.getIntent())) {

			ArrayList itens = SelectionStore.getInstance().getSelectedItems();

			System.out
					.println("FolderActivity.createImages(...).new OnItemClickListener() ADICIONANDO BITMAP NA LISTA");
			// Ids are kept as strings, and the contains check makes a second tap on the same image
			// do nothing.
			if (!itens.contains(entidade.imageId.toString())) {
				folderActivity.addThumbnail(entidade.imageId);
				itens.add(entidade.imageId.toString());
			}

		} else {
			Intent result = new Intent();

			// The id is appended to the external images URI, so image id 42 becomes that base URI
			// with "/42" added.
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
					.appendPath(entidade.imageId.toString()).build();
			result.setData(uri);
			folderActivity.setResult(Activity.RESULT_OK, result);

			folderActivity.finish();
		}
	}
}
