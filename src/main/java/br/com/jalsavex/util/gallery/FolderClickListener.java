/*
 * Opens the picture grid for the tapped folder. When a folder cell is clicked, it starts
 * FolderActivity for result, passing on the caller's configuration extras and the folder's bucket
 * id, so the grid screen matches the folder screen.
 */
package br.com.jalsavex.util.gallery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FolderClickListener implements AdapterView.OnItemClickListener {
	final GalleryActivity activity;

	FolderClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		System.out.println("GalleryActivity.createFolders(...).new OnItemClickListener() "
				+ "CLICOU EM " + v.getTag());

		// The tag is the folder's GalleryEntity, set by FolderAdapter.getView when the cell was
		// bound.
		GalleryEntity entidade = (GalleryEntity) v.getTag();

		// Missing extras arrive as -1 for the icons or null for the strings, and are passed on as
		// they are, so the child sees the same "absent" values.
		Intent it = new Intent(activity, FolderActivity.class);
		
		// propaga as informacoes de configuracao
		it.putExtra("appIcon", activity.getIntent().getIntExtra("appIcon", -1));
		
		it.putExtra("backIcon", activity.getIntent().getIntExtra("backIcon", -1));
		
		it.putExtra("galleryTitle", activity.getIntent().getStringExtra("galleryTitle"));
		
		it.putExtra("galleryCancel", activity.getIntent().getStringExtra("galleryCancel"));
		
		it.putExtra("galleryDone", activity.getIntent().getStringExtra("galleryDone"));
		
		it.putExtra("galleryOrientation", activity.getIntent().getStringExtra("galleryOrientation"));
		
		it.putExtra("EXTRA_SELECTION_TYPE", activity.getIntent().getStringExtra("EXTRA_SELECTION_TYPE"));
		
		 // passa a pasta pra activity de fotos carregar as fotos...
		it.putExtra("bucketId", entidade.bucketId.toString());
		
		// GalleryActivity.onActivityResult handles only this request code.
		activity.startActivityForResult(it, 147);
	}
}
