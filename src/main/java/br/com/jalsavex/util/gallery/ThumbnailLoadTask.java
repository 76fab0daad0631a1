/*
 * Background task that decodes one micro-kind MediaStore thumbnail for a GalleryEntity and stores
 * it in the entity. Afterwards, on the UI thread, it tells the owning ThumbnailAdapter, which
 * decrements its in-flight count and queues the next load.
 */
package br.com.jalsavex.util.gallery;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;

class ThumbnailLoadTask extends AsyncTask {

	private GalleryEntity entidade;

	public boolean done = false;

	final ThumbnailAdapter adapter;

	ThumbnailLoadTask(ThumbnailAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * Runs on the background thread and reads only the first entity; the adapter always passes
	 * exactly one.
	 */
	protected GalleryEntity loadThumbnail(final GalleryEntity... params) {
		this.entidade = params[0];

		Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(adapter.context.getContentResolver(),
				this.entidade.imageId, MediaStore.Images.Thumbnails.MICRO_KIND, null);

		this.entidade.thumbnail = bitmap;

		this.done = true;

		return params[0];
	}

	/**
	 * Runs on the UI thread, because AsyncTask calls onPostExecute there, so the adapter's
	 * counters stay single-threaded.
	 */
	protected void deliverResult(GalleryEntity param) {
		super.onPostExecute(param);

		adapter.onThumbnailLoaded(param);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadThumbnail((GalleryEntity[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((GalleryEntity) result);
	}
}
