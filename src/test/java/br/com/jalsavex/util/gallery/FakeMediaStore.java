/*
 * Answers media store queries from a fixed table of three images in two folders. query filters by
 * an id appended to the URI, by the bucket id in args[0], and keeps one row per folder when the
 * selection contains GROUP BY; addRow fills each requested column. Inserts, updates and deletes
 * change nothing.
 */
package br.com.jalsavex.util.gallery;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The device's media store for the tests: images 1 and 2 in folder 10 "Camera", image 3 in folder
 * 20 "Download"; image NO_FILE has no file behind it; folder NO_CURSOR's query gives no cursor.
 */
public class FakeMediaStore extends ContentProvider {

	public static final long NO_FILE = 99;
	public static final String NO_CURSOR = "0";
	/**
	 * Each row is {image id, bucket id}; rows of a bucket sit next to each other, so the GROUP BY
	 * check only compares with the previous row.
	 */
	static final long[][] IMAGES = { { 1, 10 }, { 2, 10 }, { 3, 20 } };

	public static Uri uri(long id) {
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
	}

	public static String path(long id) {
		return "/sdcard/DCIM/" + id + ".jpg";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// args[0] is read as the bucket id, as the filter below uses it.
		if (args != null && NO_CURSOR.equals(args[0])) {
			return null;
		}
		MatrixCursor c = new MatrixCursor(projection);
		// EXTERNAL_CONTENT_URI has three path segments, so a fourth means an image id was
		// appended.
		long only = uri.getPathSegments().size() > 3 ? ContentUris.parseId(uri) : -1;
		long lastBucket = -1;
		for (long[] img : IMAGES) {
			boolean folders = selection != null && selection.contains("GROUP BY");
			// E.g. a folder query with no args gives images 1 and 3, the first of buckets 10 and
			// 20; args {"10"} gives images 1 and 2.
			if ((only >= 0 && img[0] != only) || (folders && img[1] == lastBucket)
					|| (args != null && !args[0].equals(String.valueOf(img[1])))) {
				continue;
			}
			lastBucket = img[1];
			addRow(c, projection, img[0], img[1], path(img[0]));
		}
		// The NO_FILE row has bucket 30 and a null _data column.
		if (only == NO_FILE) {
			addRow(c, projection, NO_FILE, 30, null);
		}
		return c;
	}

	static void addRow(MatrixCursor c, String[] projection, long id, long bucket, String data) {
		MatrixCursor.RowBuilder row = c.newRow();
		for (String col : projection) {
			// Columns other than the four named get null; any bucket other than 10 is named
			// "Download", bucket 30 included.
			row.add(col.equals("_id") ? (Object) id : col.equals("bucket_id") ? (Object) bucket
					: col.equals("bucket_display_name") ? (bucket == 10 ? "Camera" : "Download") : col.equals("_data") ? data : null);
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
