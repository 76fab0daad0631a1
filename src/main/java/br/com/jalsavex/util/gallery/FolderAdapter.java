package br.com.jalsavex.util.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.jalsavex.util.R;

import java.util.List;

/**
 * Prepara e monta um adpter para acesso às imagens do sistema
 */
public class FolderAdapter extends BaseAdapter {

	/**
	 * Each entry is one folder, represented by its newest image.
	 */
	private List folders;

	private Context context;

	private float thumbSize;

	public FolderAdapter(Context context, List folders, float thumbSize) {
		this.context = context;
		this.folders = folders;
		this.thumbSize = thumbSize;
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		// The item and id are unused. FolderClickListener reads the entity from the view tag
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		GalleryEntity entidade = (GalleryEntity) folders.get(position);

		// A recycled convertView is bound again below with this position's folder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.folder_thumb, null);

			// image thumbnail
			convertView.setLayoutParams(new AbsListView.LayoutParams((int) thumbSize, (int) thumbSize));
		}

			ImageView img = (ImageView) convertView.findViewById(R.id.imgThumb);

			// The thumbnail is decoded on the UI thread each time a cell is bound.
			Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context
					.getContentResolver(), entidade.imageId,
					MediaStore.Images.Thumbnails.MICRO_KIND, null);

			img.setImageBitmap(bitmap);

			// info text label
			TextView tv = (TextView) convertView.findViewById(R.id.folderName);
			tv.setText(entidade.bucketName);

			// store object in view
			convertView.setTag(entidade);

		return convertView;
	}
}
