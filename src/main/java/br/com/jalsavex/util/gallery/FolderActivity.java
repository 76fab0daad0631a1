/*
 * Activity that shows the images of one media folder, given by the bucketId extra, as a thumbnail
 * grid. onCreate first sets orientation and fullscreen, which has to happen before setContentView.
 * It then fills the title bar from extras, sizes the grid columns, queries MediaStore for the
 * folder's images and hands them to ThumbnailAdapter and ImageClickListener. In multi-select mode
 * a panel shows thumbnails of the ids kept in SelectionStore. Cancel ends with RESULT_CANCELED;
 * every other exit ends with RESULT_OK, and only the done button adds evtDoneResult.
 */
package br.com.jalsavex.util.gallery;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Thumbnails;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.jalsavex.util.R;
import br.com.jalsavex.util.screen.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FolderActivity extends Activity {

	private List						imageList;

	private List loadImages(String bucketId) {
		String[] projection = { MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };

		// Newest pictures first.
		final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";

		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		// Keeps only the images whose folder id equals the bucketId argument.
		String whereclause = MediaStore.Images.Media.BUCKET_ID + " = ?";

		// The query may return null, for example when storage is unavailable; the folder is then
		// empty.
		Cursor cursor = getContentResolver().query(uri, projection, whereclause, new String[] { bucketId }, orderBy);

		// Sequential index given to each entity, equal to its position in the returned list.
		int count = 0;
		List resultList = new ArrayList();
		if (cursor == null) {
			return resultList;
		}

		// Columns are looked up by name, so the order of the projection does not matter.
		int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
		int imgIdColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);

		if (cursor.moveToFirst()) {
			do {
				String bucketName = cursor.getString(bucketNameColumn);
				String path = cursor.getString(dataColumn);
				Long imageBucketId = cursor.getLong(bucketIdColumn);
				Long imageId = cursor.getLong(imgIdColumn);

				GalleryEntity entity = new GalleryEntity(count, bucketName, path, imageId, imageBucketId);
				resultList.add(entity);
				count++;
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return resultList;
	}

	public void evtCancel(View v) {
		System.out.println("FolderActivity.evtCancel()");
		setResult(RESULT_CANCELED);
		finish();
	}

	public void evtDone(View v) {
		System.out.println("FolderActivity.evtDone()");
		Intent i = new Intent();
		// Only this exit adds evtDoneResult, letting callers tell done apart from return or back,
		// which also give RESULT_OK.
		i.putExtra("evtDoneResult", true);
		setResult(RESULT_OK, i);
		finish();
	}

	private void finishWithOk(){
		setResult(RESULT_OK, new Intent());
		finish();		
	}
	
	public void evtReturn(View view) {
		finishWithOk();
	}

	// adiciona a miniatura da imagem ao painel de selecao multipla
	void addThumbnail(Long imageId){
		// Each call appends one more thumbnail view to the end of the selection panel.
		LinearLayout layout = (LinearLayout) findViewById(R.id.multiSelectedImages);
				
        ContentResolver cr = getContentResolver();
		// MICRO_KIND asks MediaStore for its smallest thumbnail of the image with this id.
		Bitmap pic = MediaStore.Images.Thumbnails.getThumbnail(cr, imageId, Thumbnails.MICRO_KIND, null);
		LayoutInflater vi = (LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = vi.inflate(R.layout.selected_image, null, false);
		ImageView iv = (ImageView)view.findViewById(R.id.imgThumb);
		iv.setImageBitmap(pic);
		layout.addView(view);
	}
	
	private void setupGrid(List entityList, float gridWidthDp){
		GridView imagegrid = (GridView) findViewById(R.id.imagesView);
		// The adapter and the click listener get the same list, so a grid position indexes the
		// same entity in both.
		imagegrid.setAdapter(new ThumbnailAdapter(FolderActivity.this, entityList, gridWidthDp));

		OnItemClickListener listener = new ImageClickListener(FolderActivity.this, entityList);		
		imagegrid.setOnItemClickListener(listener);
	}	
	
	private float configureGridWidth(){
		GridView imagegrid = (GridView) findViewById(R.id.imagesView);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int altura = metrics.heightPixels;
		float largura = metrics.widthPixels;

		// Three columns in portrait, five when the intent asks for landscape.
		int colsPerRow = 3;
		
		if(GalleryActivity.isHorizontalOrientation(getIntent())){
			colsPerRow = 5;
		}
		
		float margem = ScreenUtil.dpToPx(getResources(), 2);
		// Each column is the screen width divided by the column count, less one 2dp margin per
		// column; at 1080px wide and density 3 that is 1080 / 3 - 3 * 6 = 342px.
		float gridwidth = largura / colsPerRow - (colsPerRow * margem);

		System.out.println("GalleryActivity.configureGridWidth() largura : " + largura + " x " + altura + " ;  gridwidth " + gridwidth + " margem : " + margem);

		imagegrid.setColumnWidth((int) gridwidth);
		// The margin also becomes the horizontal gap between columns.
		imagegrid.setHorizontalSpacing((int) margem);

		return gridwidth;
	}	
	
	private void configureTitleBar(){
		
		Intent intent = getIntent();
		
		// A value of -1 marks a missing extra, and the icon view is then hidden; backIcon below
		// works the same way.
		int appIcon = intent.getIntExtra("appIcon", -1);
		
		if(appIcon != -1){
			((ImageView)findViewById(R.id.appIcon)).setImageResource(appIcon);
		}else{
			findViewById(R.id.appIcon).setVisibility(View.GONE);
		}

		int backIcon = intent.getIntExtra("backIcon", -1);

		System.out.println("FolderActivity.configureTitleBar() backicon : " + backIcon );
		
		if(backIcon != -1){
			ImageView retView = ((ImageView)findViewById(R.id.btnBack));

			retView.setImageResource(backIcon);
			
		
			System.out.println("FolderActivity.configureTitleBar() definindo botao de voltar : " + backIcon );
			
			retView.setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.btnBack).setVisibility(View.GONE);
		}
		// The select label is always hidden on this screen.
		findViewById(R.id.txtSelect).setVisibility(View.GONE);

		// A missing cancel or done label hides its view.
		String cancel = intent.getStringExtra("galleryCancel");
		String done = intent.getStringExtra("galleryDone");
		
		if (cancel != null) {
			((TextView)findViewById(R.id.txtCancel)).setText(cancel);
		}else{
			findViewById(R.id.txtCancel).setVisibility(View.GONE);
		}
		
		if (done != null) {
			((TextView)findViewById(R.id.txtDone)).setText(done);
		}else{
			findViewById(R.id.txtDone).setVisibility(View.GONE);
		}		
	}
	
	@Override	
	/** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because ScreenUtil requests a window feature.
		if(GalleryActivity.isHorizontalOrientation(getIntent())){
			ScreenUtil.setLandscape(this);
		}else{
			ScreenUtil.setPortrait(this);
		}

		setContentView(R.layout.images);

		configureTitleBar();

		String bucketId = getIntent().getStringExtra("bucketId");

		// The column width is computed before the images load and is passed on to the adapter.
		float gridWidth = configureGridWidth();

		imageList = loadImages(bucketId);

		setupGrid(imageList, gridWidth);
		
		if(GalleryActivity.isMultiSelect(getIntent())){
			System.out.println("FolderActivity.onCreate() mostrando painel multiselect");
			findViewById(R.id.multiSelectedImages).setVisibility(View.VISIBLE);
			// Ids are stored as decimal strings and parsed to long image ids; a non-numeric entry
			// would throw NumberFormatException.
			ArrayList ids = SelectionStore.getInstance().getSelectedIds();
			if(ids != null){
				for (Iterator iterator = ids.iterator(); iterator.hasNext();) {
					String id = (String) iterator.next();
					Long idlong = Long.parseLong(id);
					addThumbnail(idlong);
				}	
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			System.out.println("FolderActivity.onKeyUp() ");
			// In multi-select mode, back ends with RESULT_OK. Otherwise the case falls through to
			// default and the normal back handling.
			if(GalleryActivity.isMultiSelect(getIntent())){
				finishWithOk();
				ret = true;
				break;
			}
		default:
			ret = super.onKeyUp(keyCode, event);
			break;
		}
		return ret;
	}
}
