/*
 * Adapter for the picture grid that loads thumbnails off the UI thread in list order. Binding a
 * cell whose entity has no bitmap starts the next pending load, and each finished
 * ThumbnailLoadTask calls back to start another. Bitmaps are written into the shared GalleryEntity
 * objects, and the grid is refreshed in batches.
 */
package br.com.jalsavex.util.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import br.com.jalsavex.util.R;

import java.util.List;

public class ThumbnailAdapter extends BaseAdapter {
	Context context;
	private List items;

	private float thumbSize;

	public ThumbnailAdapter(Context context, List items, float thumbSize) {
		this.context = context;
		this.items = items;
		this.thumbSize = thumbSize;
	}

	/**
	 * nextIndex is the next list item to load, whatever position asked for it; pendingLoads counts
	 * tasks in flight. Both are touched only from getView and onPostExecute, which run on the UI
	 * thread.
	 */
	private int nextIndex = 0;
	private int pendingLoads = 0;

	private void loadNextThumbnail() {
		System.out.println("FileAdapter.newLoadTask() " + ThumbnailAdapter.this.pendingLoads
				+ " ; " + items.size());
		// The check comes before the increment, so up to 11 tasks can be in flight at once.
		if (pendingLoads <= 10 && nextIndex < items.size()) {
			System.out.println("FileAdapter.newLoadTask() criando nova asyncTask ");
			GalleryEntity entidade = (GalleryEntity) items.get(nextIndex);

			new ThumbnailLoadTask(this).execute(new GalleryEntity[] { entidade });
			pendingLoads += 1;
			nextIndex = nextIndex + 1;
		}
	}

	/**
	 * Each finished load starts another, and since the decrement leaves room under the limit, the
	 * chain goes on until every item is queued.
	 */
	final void onThumbnailLoaded(GalleryEntity entity) {
		System.out.println("FileAdapter.doneLoad()");
		pendingLoads--;
		loadNextThumbnail();
		// With 25 items, a refresh happens when nextIndex reaches 10 and 20, then on every
		// completion once it reaches 25.
		if (nextIndex % 10 == 0 || nextIndex >= items.size()) {
			System.out.println("FileAdapter.doneLoad() notifyDataSetChanged atual : " + nextIndex
					+ " ; total : " + items.size());
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convert, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		GalleryEntity entidade = (GalleryEntity) items.get(position);

		ViewHolder holder;

		// The holder is stored as the tag, so recycled cells skip findViewById.
		if (convert == null) { // if it's not recycled, initialize some attributes
			convert = inflater.inflate(R.layout.image_thumb, parent, false);
			holder = new ViewHolder();

			convert.setLayoutParams(new AbsListView.LayoutParams((int) thumbSize, (int) thumbSize));

			holder.thumb = (ImageView) convert.findViewById(R.id.imgThumb);
			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}

		// A cell bound before its bitmap arrives shows an empty image until a later refresh
		// rebinds it.
		if (entidade.thumbnail == null) {
			loadNextThumbnail();
		}

		holder.thumb.setImageBitmap(entidade.thumbnail);

		return convert;
	}
}
