/*
 * Entry screen of the image picker. onCreate sets orientation and fullscreen from intent extras,
 * then inflates the layout and builds the title bar. It then queries MediaStore for one row per
 * image bucket and shows them in a grid through FolderAdapter. Tapping a folder starts
 * FolderActivity with request code 147. In single-select mode the child's result is passed
 * straight back to the caller. In multi-select mode the ids the child put in SelectionStore are
 * merged into a strip of thumbnails, and closeActivity later returns them all and empties the
 * store.
 */
package br.com.jalsavex.util.gallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.jalsavex.util.R;
import br.com.jalsavex.util.screen.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends Activity {

	/**
	 * Loaded in onCreate only while still null on this instance.
	 */
	private List folders;
	
	/**
	 * Image ids already drawn in the selection strip, so repeated child results never add the same
	 * thumbnail twice.
	 */
	private ArrayList selectedIds = new ArrayList();

	/**
	 * Because of the grouping, each row is one bucket, newest DATE_TAKEN first; DATA and _ID come
	 * from one image of that bucket, and that id later serves as the folder's thumbnail. A null
	 * cursor or no rows gives an empty list.
	 */
	private List loadFolders() {
		String[] projecao = { MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID };
		Uri urlImagens = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// the selection closes the WHERE clause early to group the images by bucket
		Cursor cursor = getContentResolver().query(urlImagens, projecao,
				"1) GROUP BY 1,(2", null, "MAX(" + MediaStore.Images.Media.DATE_TAKEN
						+ ") DESC");

		List retorno = new ArrayList();

		if (cursor != null) {
			System.out
					.println("GalleryActivity.allFolders() quantidade de pastas : "
							+ cursor.getCount());

			if (cursor.moveToFirst()) {

				// Column indexes are looked up once, before the loop, not per row.
				int pasta = cursor
						.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int pathColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				int bucketColumn = cursor
						.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
				int imageIdIndex = cursor
						.getColumnIndex(MediaStore.Images.Media._ID);

				do {

					String bucketName = cursor.getString(pasta);
					String filePath = cursor.getString(pathColumnIndex);
					Long bucketId = cursor.getLong(bucketColumn);

					Long imageId = cursor.getLong(imageIdIndex);

					retorno.add(new GalleryEntity(bucketName, filePath, imageId, bucketId));
				} while (cursor.moveToNext());
			}
		} else {
			System.out.println("GalleryActivity.allFolders() nenhuma pasta encontrada");
		}

		// Every field is copied into GalleryEntity values first, so the cursor can be closed
		// before the list is returned.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return retorno;
	}

	/**
	 * Appends a micro-kind thumbnail of the image to the selection strip, in the order ids arrive;
	 * nothing here removes entries.
	 */
	private void addSelectedImage(Long imageId) {
		LinearLayout multiSelectedImages = (LinearLayout) findViewById(R.id.multiSelectedImages);
		Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), imageId,
				MediaStore.Images.Thumbnails.MICRO_KIND, null);

		RelativeLayout holder = (RelativeLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.selected_image, null, false);

		ImageView imgThumb = (ImageView) holder.findViewById(R.id.imgThumb);
		imgThumb.setImageBitmap(bitmap);
		multiSelectedImages.addView(holder);
	}

	private void createFolders(List lista, float gridWidth) {
		GridView gallery = (GridView) findViewById(R.id.imagesView);
		System.out.println("GalleryActivity.createFolders() lista " + lista.size());
		// gridWidth becomes the adapter's thumbSize, so each folder cell is a square as wide as
		// one grid column.
		gallery.setAdapter(new FolderAdapter(GalleryActivity.this, lista, gridWidth));

		gallery.setOnItemClickListener(new FolderClickListener(this));
	}

	/**
	 * @param intent Intent
	 * @return true is orientation set to landscape
	 */
	public static boolean isHorizontalOrientation(Intent intent) {
		return GalleryActivity.hasExtraValue(intent, "galleryOrientation", "orientationHorizontal");
	}

	/**
	 * A missing extra yields false, so an intent without "galleryOrientation" is treated as
	 * portrait and one without "EXTRA_SELECTION_TYPE" as single-select.
	 */
	private static boolean hasExtraValue(final Intent intent, String key, final String value) {
		String extra = intent.getStringExtra(key);
		return extra != null && extra.equals(value);
	}

	private void closeActivity() {
		Intent result = new Intent();

		// The copy is made before the store is cleared below, so the clear empties the shared list
		// but not the list put in the result.
		ArrayList itens = (ArrayList) SelectionStore.getInstance().getSelectedItems().clone();

		System.out.println("GalleryActivity.closeActivity() dados antes : " + itens);

		// The result carries the image ids as decimal strings, the form ImageClickListener adds to
		// the store.
		result.putStringArrayListExtra("selectedItems", itens);

		SelectionStore.getInstance().clear();

		System.out.println("GalleryActivity.closeActivity() lista de dados : " + itens);

		setResult(RESULT_OK, result);

		finish();
	}

	public static boolean isMultiSelect(Intent intent) {
		return GalleryActivity.hasExtraValue(intent, "EXTRA_SELECTION_TYPE", "multiselect");
	}

	/**
	 * Column count is 5 in landscape and 3 otherwise, and the cell width is screen width / columns
	 * - columns * margin. For example, with 1080 px in portrait and a 6 px margin, that is 1080 /
	 * 3 - 3 * 6 = 342, truncated to int for the GridView.
	 */
	private float configureGridWidth() {
		final GridView gallery = (GridView) findViewById(R.id.imagesView);

		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final int height = metrics.heightPixels;
		final float width = metrics.widthPixels;
		int columnsPerScreen = isHorizontalOrientation(getIntent()) ? 5 : 3;
		final float margin = ScreenUtil.dpToPx(this.getResources(), 2);
		final float gridWidth = (width / columnsPerScreen) - (columnsPerScreen * margin);
		System.out.println("GalleryActivity.configureGridWidth() largura : " + width + " x "
				+ height + " ;  gridwidth " + gridWidth + " margem : " + margin);
		gallery.setColumnWidth((int) gridWidth);
		gallery.setHorizontalSpacing((int) margin);
		return gridWidth;
	}

	/**
	 * Each text and icon extra is optional, and a missing one hides its view. The back icon is
	 * looked at only in multi-select mode; otherwise btnBack keeps its layout default.
	 */
	private void configureTitleBar() {
		int appIcon = getIntent().getIntExtra("appIcon", -1); // -1 = none
		if (appIcon != -1) {
			ImageView ivAppIcon = (ImageView) findViewById(R.id.appIcon);
			ivAppIcon.setImageResource(appIcon);
		} else {
			findViewById(R.id.appIcon).setVisibility(View.GONE);
		}

		String titleText = getIntent().getStringExtra("galleryTitle");
		if (titleText != null) {
			TextView txtTitle = (TextView) findViewById(R.id.txtSelect);
			txtTitle.setText(titleText);
		} else {
			findViewById(R.id.txtSelect).setVisibility(View.GONE);
		}

		String cancelText = getIntent().getStringExtra("galleryCancel");
		if (cancelText != null) {
			TextView txtCancel = (TextView) findViewById(R.id.txtCancel);
			txtCancel.setText(cancelText);
		} else {
			findViewById(R.id.txtCancel).setVisibility(View.GONE);
		}

		String doneText = getIntent().getStringExtra("galleryDone");
		if (doneText != null) {
			TextView txtDone = (TextView) findViewById(R.id.txtDone);
			txtDone.setText(doneText);
		} else {
			findViewById(R.id.txtDone).setVisibility(View.GONE);
		}

		if (isMultiSelect(getIntent())) {
			int backIcon = getIntent().getIntExtra("backIcon", -1); // -1 = none
			System.out.println("FolderActivity.configureTitleBar() backicon : " + backIcon);
			if (backIcon != -1) {
				ImageView ivBackIcon = (ImageView) findViewById(R.id.btnBack);
				ivBackIcon.setImageResource(backIcon);
				System.out
						.println("FolderActivity.configureTitleBar() definindo botao de voltar : "
								+ backIcon);
				ivBackIcon.setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.btnBack).setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Runs before setContentView in onCreate, so orientation and fullscreen apply before the
	 * layout is inflated.
	 */
	private void configureWindow() {
		if (isHorizontalOrientation(getIntent())) {
			ScreenUtil.setLandscape(this);
		} else {
			ScreenUtil.setPortrait(this);
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	/**
	 * Returns no data, and SelectionStore is left as it is.
	 */
	public void evtCancel(View v) {
		System.out.println("GalleryActivity.evtCancel()");
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * evtDone, evtReturn and Back in multi-select all return the current selection with RESULT_OK.
	 */
	public void evtDone(View v) {
		System.out.println("GalleryActivity.evtDone()");
		closeActivity();
	}

	public void evtReturn(View v) {
		closeActivity();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);

		// Only request 147 is handled. An OK result with data is either merged (multi-select) or
		// passed back to the caller. A cancel from the child cancels this screen too, and anything
		// else is just logged.
		if (requestCode == 147 && resultCode == RESULT_OK
				&& result != null) {
			System.out.println("GalleryActivity.onActivityResult() ok com data");

			if (isMultiSelect(getIntent())) {
				System.out
						.println("GalleryActivity.onActivityResult() pegando lista de selecionados "
								+ selectedIds);
				// The same SelectionStore list that ImageClickListener appends to in the child, so
				// it holds every id picked so far across folders.
				@SuppressWarnings("unchecked")
				ArrayList itens = SelectionStore.getInstance().getSelectedItems();

				if (itens != null) {
					for (String item : (ArrayList<String>) itens) {
						if (!selectedIds.contains(item)) {
							System.out
									.println("GalleryActivity.onActivityResult() adicionando novo "
											+ item);
							// Each item is an image id string, parsed back to long for the
							// thumbnail lookup.
							addSelectedImage(Long.parseLong(item));
							selectedIds.add(item);
						}
					}
				}

				// The child sets this flag to end the whole pick at once; closeActivity then
				// returns every id in the store.
				if (result.getBooleanExtra("evtDoneResult", false)) {
					closeActivity();
				}
			} else {
				// The child's intent already holds the picked image URI as its data and is passed
				// back unchanged.
				setResult(RESULT_OK, result);
				finish();
			}
		} else if (requestCode == 147 && resultCode == RESULT_CANCELED) {
			System.out.println("GalleryActivity.onActivityResult() cancelado");
			setResult(RESULT_CANCELED);
			finish();
		} else {
			System.out
					.println("GalleryActivity.onActivityResult() voltou sem resultado");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window setup must come before setContentView, and the grid width must be known before
		// the adapter is built from it.
		super.onCreate(savedInstanceState);

		configureWindow();

		setContentView(R.layout.images);

		configureTitleBar();

		if (folders == null) {
			float gridWidth = configureGridWidth();
			folders = loadFolders();
			createFolders(folders, gridWidth);
		}

		// The selection strip is shown in multi-select mode, as in FolderActivity.
		if (isMultiSelect(getIntent())) {
			System.out.println("GalleryActivity.onCreate() mostrando painel multiselect");
			View multiSelectedImages = findViewById(R.id.multiSelectedImages);
			multiSelectedImages.setVisibility(View.VISIBLE);

		}
	}
	
	/**
	 * In multi-select mode Back is consumed and returns the selection as OK instead of cancelling;
	 * in other modes, and for other keys, the default handling runs.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean retorno = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			System.out.println("GalleryActivity.onKeyUp()");
			if (isMultiSelect(getIntent())) {
				closeActivity();
			} else {
				retorno = super.onKeyUp(keyCode, event);
			}
			break;

		default:
			retorno = super.onKeyUp(keyCode, event);
			break;
		}
		return retorno;
	}
}
