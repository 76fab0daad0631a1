/*
 * Runs the photo-editing screen. It forces a full-screen portrait window, loads the face image
 * named by the launching intent into the DrawView, and sends each toolbar click to popups,
 * effects, saving and sharing. The click handlers share one activity-level PopupWindow field, and
 * each dismisses the current popup before opening another; the DrawView keeps a popup of its own.
 * onCreate calls configureWindow before setContentView and queues the image load on the DrawView.
 * The DrawView calls back through EditionScreen for undo and redo counts and the punch animation,
 * and LoadTask reports through TaskListener.
 */
package br.com.jalsavex.mylook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import br.com.jalsavex.mylook.analytics.Analytics;
import br.com.jalsavex.mylook.billing.PurchaseConstants;
import br.com.jalsavex.mylook.bitmap.CameraUtil;
import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.DrawItem;
import br.com.jalsavex.mylook.drag.filter.BitmapEffect;
import br.com.jalsavex.mylook.drag.layers.LayerListPopup;
import br.com.jalsavex.mylook.effects.PunchEffect;
import br.com.jalsavex.mylook.image.ScaleImageView;
import br.com.jalsavex.mylook.popup.PopupHelper;
import br.com.jalsavex.mylook.undo.UndoRedoImage;
import br.com.jalsavex.util.file.FileCopyTask;
import br.com.jalsavex.util.log.Logger;
import br.com.jalsavex.util.screen.ScreenUtil;
import br.com.jalsavex.util.share.ShareUtil;
import br.com.jalsavex.util.ui.LoadTask;
import br.com.jalsavex.util.ui.TaskListener;

import java.io.File;
import java.io.FileOutputStream;

import org.looku.magiclookngdo.R;

public class MyLookActivity extends Activity implements EditionScreen, TaskListener {

	/**
	 * Request code for the gallery pick; onActivityResult compares it to tell this result apart.
	 */
	public final static int EXTERNAL_CHOOSE_CODE = 1994;
	/**
	 * Objeto que controla o drr de camadas(imagens e textos adicionados pelo
	 * usuário)
	 */
	protected DrawView drawView = null;
	/**
	 * Static field, replaced with a new object in each onCreate and set back to null in onDestroy.
	 */
	public static PurchaseConstants sharedModel = null;
	/** String utilizada para logar eventos pela classe */
	String logTag = "MyLook";
	/**
	 * Created in onCreate with this activity as its listener. It is cancelled and dropped in
	 * onTaskStateChanged once the DrawView has layers, or in onDestroy.
	 */
	private LoadTask loadTask = null;
	public void evtSwitchPopupPosition(View view) {
		drawView.switchPopup();
	}

	/**
	 * seta a imagem do rosto na área de edição
	 */
	private void applyBitmap(Bitmap result) {

		drawView.setRosto(result);
	}

	/** para trocar o icone do botão */
	private void updateButtonIcon(final Button button,
			final int iconSelectedId, final int iconUnselectedId) {
		// Without a tag the runnable could not tell which state the button is in, so nothing
		// happens.
		if (button == null || button.getTag() == null) {
			return;
		}
		// runOnUiThread runs the toggle at once when called on the UI thread and queues it
		// otherwise.
		this.runOnUiThread(new ButtonToggleRunnable(this, button,
				iconUnselectedId, iconSelectedId));
	}

	public void evtClosePopup(View view) {

		drawView.closePopup();
	}

	/**
	 * exibe uma mensagem toast
	 */
	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * inicializa uma imagem passada como parâmetro
	 */
	void loadPicture(final String file) {

		final CameraUtil cameraUtil = new CameraUtil();
		// The DrawView's measured size is the target for sampling the file. It reads 0 before
		// layout, so onCreate posts the loader onto the view.
		int measuredWidth = drawView.getMeasuredWidth();
		int measuredHeight = drawView.getMeasuredHeight();

		System.out
				.println("MyLookActivity.loadPicture() tamanho ideal para o bitmap "
						+ measuredWidth + " x " + measuredHeight);

		// The old face layer is released and a collection requested before decoding, so the old
		// and new bitmaps are not both held at once.
		drawView.releaseFaceLayer();
		System.gc();
		Bitmap rostoBitmap = null;
		// In landscape the two sizes are swapped to keep portrait bounds. For example, a view
		// measured 1280 x 720 calls loadSample(file, 720, 1280).
		if (isPortrait()) {
			rostoBitmap = cameraUtil.loadSample(file, measuredWidth,
					measuredHeight);
		} else {

			rostoBitmap = cameraUtil.loadSample(file, measuredHeight,
					measuredWidth);
		}
		System.out.println("MyLookActivity.loadPicture() " + measuredWidth
				+ " x " + measuredHeight);
		applyBitmap(rostoBitmap);

	}

	/**
	 * inicializa uma imagem provida via URI
	 */
	final void loadFromStream(String stream) {
		Bitmap rostoBitmap;
		// Failures are only printed, and applyBitmap is then skipped, so the current face stays.
		// For that reason IntentLoaderRunnable closes the screen for a stream load only when
		// reading the extras fails.
		try {
			int measuredWidth = drawView.getMeasuredWidth();
			int measuredHeight = drawView.getMeasuredHeight();
			final CameraUtil cameraUtil = new CameraUtil();
			rostoBitmap = cameraUtil.loadScaledFromUri(getContentResolver(),
					stream, measuredWidth, measuredHeight);
			applyBitmap(rostoBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void init() {

	}

	/**
	 * exibe um dialog para confirmar a saida da área de edições
	 */
	private void showReturnDialog() {
		// The dialog cannot be cancelled, so the user must press yes or no. Yes clears the
		// DrawView through ReturnConfirmListener, and no does nothing.
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(getString(R.string.dialog_return_confirm));
		alert.setMessage(getString(R.string.dialog_return_main));
		alert.setCancelable(false);
		alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes),
				new ReturnConfirmListener(this));
		alert.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no),
				new ReturnCancelListener(this));
		alert.show();

	}

	/**
	 * verifica se a tela está em modo vertical ou horizontal
	 */
	private boolean isPortrait() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * configura a orientação e tamanho da tela
	 */
	private void configureWindow() {
		// Window features must be requested before content is set, which is why onCreate calls
		// this before setContentView.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	/**
	 * Renders the DrawView's drawing cache to a timestamp-named JPEG at quality 100 in the app
	 * directory and tells the media scanner. It returns the full path, or null after a failure
	 * toast.
	 */
	public String saveImage(View view) {
		String fulllFileName = null;
		try {
			dismissPopup();
			CameraUtil cameraUtil = new CameraUtil();
			
			String timestamp = cameraUtil.createTimestampName();
			 fulllFileName = cameraUtil.getAppDirPath()
					+ "/" + timestamp + ".jpg";
			File f = new File(fulllFileName);
			// Creates the app directory on the first save; an existing directory is fine.
			f.getParentFile().mkdirs();
			
			Log.d("Log","gerando arquivo : "+fulllFileName);
			
			// getDrawingCache returns the rendered bitmap only while the cache is enabled.
			// Disabling it afterwards drops the cached bitmap, so the next save renders again.
			drawView.setDrawingCacheEnabled(true);
			FileOutputStream out = new FileOutputStream(fulllFileName);
			drawView.getDrawingCache().compress(
					Bitmap.CompressFormat.JPEG,
					100,
					out);
			out.close();
			drawView.setDrawingCacheEnabled(false);
			
			
			cameraUtil.notifyMediaScanner(this,f);
			
			showToast(getString(R.string.main_save_success) +
					fulllFileName);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(getString(R.string.main_save_fail) + e.getMessage());
			fulllFileName = null;
		}
		return fulllFileName;
	}

	/* (non-Javadoc)
	 * @see br.com.jalsavex.mylook.EditionScreen#dismissPopup()
	 */
	@Override
	public void dismissPopup() {
		// Setting the field to null makes a second call do nothing and lets onKeyUp see that no
		// popup is open.
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
	}

	/* (non-Javadoc)
	 * @see br.com.jalsavex.mylook.EditionScreen#showRedoCount(int)
	 */
	@Override
	public void showRedoCount(int numberOfActions) {
		// The redo count is aligned right and the undo count left. invalidate redraws the button
		// with the new number.
		UndoRedoImage button = (UndoRedoImage) findViewById(R.id.btnRedo);
		button.setTextAligment(Paint.Align.RIGHT);
		button.setNumberOfActions(numberOfActions);
		button.setVisibility(View.VISIBLE);
		button.invalidate();
	}

	/* (non-Javadoc)
	 * @see br.com.jalsavex.mylook.EditionScreen#animateToSide(br.com.jalsavex.mylook.drag.filter.BitmapEffect, float, float, float)
	 */
	@Override
	public void animateToSide(BitmapEffect effect, float x, float y, float scale) {
		final ScaleImageView animatedView = (ScaleImageView) findViewById(R.id.imgPunch);
		int width = drawView.getMeasuredWidth();
		int height = drawView.getMeasuredHeight();
		int drawableWidth = animatedView.getMeasuredWidth();
		// left is true when x lies past half the view's width. The image then comes in from beyond
		// the right edge unflipped; otherwise it comes from beyond the left edge, flipped.
		boolean left = x > width / 2;
		// Before the image view is laid out its width reads 0, so a 70 dp width is used instead.
		if (drawableWidth == 0) {
			drawableWidth = (int) ScreenUtil.dpToPx(getResources(),
					70);
		}
		float initialX = 0;
		float finalX;
		float initialY;
		float finalY;
		if (y < height * 0.6f) {
			finalY = height;
		}
		if (left) {
			initialY = y;
			animatedView.setScaleFactor(scale);
			animatedView.setFlip(false);
			initialX = width + drawableWidth;
			// Half the width is subtracted so the image's centre ends on the touch point. For
			// example, with width 720, drawableWidth 140 and x 500, it starts at 860 and ends at
			// 430.
			finalX = x - drawableWidth / 2;
			finalY = y - drawableWidth / 2;
			x = width - x;
		} else {
			initialY = y ;
			animatedView.setScaleFactor(scale);
			animatedView.setFlip(true);
			initialX = -drawableWidth;
			finalX = x - drawableWidth / 2;
			finalY = y - drawableWidth / 2;
		}

		Math.max(height, x);

		TranslateAnimation animation = new TranslateAnimation(initialX, finalX,
				initialY, finalY);

		// The animation lasts 300 ms and fillAfter is false, so the view does not stay at the end
		// position; the listener hides it.
		animation.setDuration(300);
		animation.setFillAfter(false);
		PunchAnimationListener listener = new PunchAnimationListener(this,
				animatedView);
		animation.setAnimationListener(listener);
		animatedView.startAnimation(animation);
	}

	/** popup de edição */
	private PopupWindow popup = null;

	/* (non-Javadoc)
	 * @see br.com.jalsavex.mylook.EditionScreen#removeLayersFrom(short)
	 */
	@Override
	public void removeLayersFrom(short creationState) {
		drawView.removeLayersFrom(creationState);

	}

	/* (non-Javadoc)
	 * @see br.com.jalsavex.mylook.EditionScreen#hideRedo()
	 */
	@Override
	public void hideRedo() {
		// INVISIBLE keeps the button's space in the layout, so the toolbar does not shift when a
		// count disappears.
		findViewById(R.id.btnRedo).setVisibility(View.INVISIBLE);
	}

	/* (non-Javadoc)
	 * @see br.com.jalsavex.mylook.EditionScreen#showUndoCount(int)
	 */
	@Override
	public void showUndoCount(int numberOfActions) {
		UndoRedoImage button = (UndoRedoImage) findViewById(R.id.btnUndo);
		button.setTextAligment(Paint.Align.LEFT);
		button.setNumberOfActions(numberOfActions);
		button.setVisibility(View.VISIBLE);

		button.invalidate();
	}

	/* (non-Javadoc)
	 * @see br.com.jalsavex.mylook.EditionScreen#hideUndo()
	 */
	@Override
	public void hideUndo() {
		findViewById(R.id.btnUndo).setVisibility(View.INVISIBLE);
	}

	/* (non-Javadoc)
	 * @see br.com.jalsavex.mylook.EditionScreen#finishScreen()
	 */
	@Override
	public void finishScreen() {
		finish();
	}

	@Override
	public void onReset() {

	}

	// onclick
	public void evt(View view) {
		Log.d(logTag, "MyLookActivity evt!");

	}

	/**
	 * exibe o menu de acrescentar imagem
	 */
	public void evtAdd(View view) {
		System.out.println("EditionActivity.evtAdd()");
		drawView.closePopup();
		dismissPopup();
		// The menu is anchored on the cartoon button, whatever view was clicked.
		View menuAddButton = findViewById(R.id.btnCartoon);
		popup = PopupHelper.inflatePopup(menuAddButton, 
				R.layout.menu_cartoon_layout,
				R.id.menuLoadCartoon);
		popup.showAsDropDown(menuAddButton);
		popup.setFocusable(true );
	}

	/**
	 * exibe o layout de efeitos do app
	 */
	public void evtAddEffect(View view) {
		System.out.println("MyLookActivity.evtAddEffect()");
		dismissPopup();

		popup = PopupHelper.inflatePopup(view, R.layout.effect_popup,
					R.id.effectsRoot);
		View mainRoot = findViewById(R.id.toolsLayout);
		int toolbarHeight = mainRoot.getMeasuredHeight();
		// The y offset is the toolbar height plus 10 px, so the popup opens just below the tools
		// layout. For example, a 96 px toolbar puts it at 106.
		popup.showAtLocation(view, Gravity.TOP, 0, toolbarHeight + 10);
		popup.setFocusable(true);
	}

	/**
	 * Set only when the emotion popup opens. ExternalCopyCallback checks it for null, because a
	 * gallery copy can finish before any tool exists.
	 */
	DialogCartoon cartoonTool;

	/**
	 * exibe a tela de inserção de emoção
	 */
	public void evtAddEmotion(View view) {
		System.out.println("MyLookActivity.evtAddEmotion()");
		dismissPopup();
		drawView.closePopup();
		popup = PopupHelper.inflatePopup(view, R.layout.add_cartoon,
				R.id.rootAddCartoonLayout);
		// This method does not show the inflated popup; it hands the popup to DialogCartoon
		// together with the DrawView.
		cartoonTool = new DialogCartoon(view, this, popup, drawView);

	}

	/**
	 * carrega uma imagem da galeria
	 */
	public void evtAddExternal(View view) {
		Logger.debug("evtAddExternal");
		final Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The picked image comes back in onActivityResult under EXTERNAL_CHOOSE_CODE.
		startActivityForResult(intent, EXTERNAL_CHOOSE_CODE);
	}

	/**
	 * exibe popup de molduras
	 */
	public void evtAddMoldure(View view) {
		System.out.println("MyLookActivity.evtAddMoldure()");
		dismissPopup();
		popup = PopupHelper.inflatePopup(view, R.layout.moldure_popup,
					R.id.molduresRoot);
		int measuredHeight = drawView.getMeasuredHeight();
		// The frame list takes 90% of the DrawView's height; a 1000 px view gives a 900 px popup.
		popup.setHeight((int) (0.90 * measuredHeight));

		// The popup is filled with frames before it is shown.
		MoldureFactory.populateMoldures(popup, getBaseContext(), drawView);
		View r = findViewById(R.id.toolsLayout);

		popup.showAtLocation(view, Gravity.TOP, 0,
				r.getMeasuredHeight() + 10);
		popup.setFocusable(true );
	}
	
	/**
	 * exibe o menu da câmera
	 */
	public void evtCapturarFoto(View view) {
		System.out.println("MyLookActivity.evtCapturarFoto()");
		dismissPopup();
		drawView.closePopup();
		popup = PopupHelper.inflatePopup(view,
					R.layout.menu_camera_layout, R.id.menuLoadPicture);
		popup.showAsDropDown(view);
		popup.setFocusable(true);
	}

	/**
	 * exibe as camadas de edicao do drr
	 */
	public void evtChooseLayer(View view) {
		System.out.println("MyLookActivity.evtChooseLayer()");
		dismissPopup();
		popup = PopupHelper.inflatePopup(view, R.layout.menu_layers_layout,
				R.id.menuLayersLayout);
		new LayerListPopup(this,
				drawView, popup);

		popup.showAsDropDown(view);
		popup.setFocusable(true );
		
		
		
	}

	public void evtCloseAll(View view) {
		dismissPopup();
	}

	/**
	 * The effect codes passed to setEffect are 1 here, 2 for rain, 0 for snow and -1 in
	 * evtNoEffect.
	 */
	public void evtEffecLeaf(View view) {
		dismissPopup();
		drawView.setEffect(1);

	}

	public void evtEffecRain(View view) {
		dismissPopup();
		drawView.setEffect(2);

	}

	public void evtEffectSnow(View view) {
		dismissPopup();
		drawView.setEffect(0);

	}

	public void evtFreeDraw(View view) {
		Logger.debug("evtFreeDraw");
		dismissPopup();
		drawView.openFreeDraw();
	}

	public void evtGooglePlus(View view) {

	}

	/**
	 * adiciona um texto digitado pelo usuário
	 */
	public void evtLoadText(View view) {
		System.out.println("MyLookActivity.evtLoadText()");
		dismissPopup();
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(R.string.cartoon_type_text);

		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		// The EditText is the dialog's only content. Both button listeners get it, to read the
		// text and to hide the keyboard.
		alert.setView(input);

		alert.setPositiveButton("Ok", new TextInputOkListener(this, input));

		alert.setNegativeButton("Cancel", new TextInputCancelListener(this,
				input));
		alert.show();

	}

	public void evtNoEffect(View view) {
		dismissPopup();
		drawView.setEffect(-1);

	}

	public void evtNoMoldure(View view) {
		dismissPopup();
		drawView.setMoldure(null);
	}

	public void evtOpenMarket(View view) {
		// The view's tag holds the URI string to open. Without a tag, only the popup is closed.
		Object tag = view.getTag();
		dismissPopup();
		if (tag != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Logger.debug("link |" + tag.toString() + "|");
			intent.setData(Uri.parse(tag.toString()));
			
			startActivity(intent);

		}

	}

	public void evtPostarFacebook(View view) {
		Log.d(logTag, "evtPostarFacebook");
		String appLink = getString(R.string.share_app_link_skip);
		ShareUtil
				.shareOnFacebook(appLink, this);

	}

	public void evtRedo(View view) {
		drawView.finishInteraction();

	}

	/**
	 * chamado ao cancelar uma edição
	 */
	public void evtReturn(View view) {
		System.out.println("MyLookActivity.evtReturn()");
		Analytics.trackEvent(this, "ui_action", "button_back",
				"botao_cancelar_edicao", null);

	}

	public void evtSalvar(View view) {
		System.out.println("EditionActivity.evtSalvar()");
		dismissPopup();
		saveImage(view);
		Analytics.trackEvent(this, "ui_action", "button_save",
				"salvar_galeria", null);
	}

	public void evtSaveAndShare(View view) {
		System.out.println("MyLookActivity.evtSaveAndShare()");
		drawView.closePopup();
		dismissPopup();
		View menuSaveButton = findViewById(R.id.btnSaveAndShare);
		popup = PopupHelper.inflatePopup(menuSaveButton, R.layout.menu_save_layout,
					R.id.menuSavePicture);
		popup.showAsDropDown(menuSaveButton);
		popup.setFocusable(true);
	}

	public void evtSelectItem(View view) {
		dismissPopup();
		// The clicked view's tag must be a DrawItem, or the cast throws.
		DrawItem item = (DrawItem) view.getTag();
		drawView.selectLayer(item);
	}

	public void evtShare(View view) {
		try {
			System.out.println("EditionActivity.evtShare()");

			dismissPopup();
			CameraUtil cameraUtil = new CameraUtil();
			// saveImage already notifies the scanner and shows a toast. If it returns null, new
			// File throws and the catch skips sharing and tracking.
			String savedPath = saveImage(view);
			cameraUtil.notifyMediaScanner(this, new File(savedPath));
			cameraUtil.shareImage(this, savedPath);
			Analytics.trackEvent(this, "ui_action", "button_save",
					"salvar_galeria_e_compartilhar", null);
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	public void evtShareOnline(View view) {
		Log.d(logTag, "evtShareOnline");
		String appLink = getString(R.string.share_app_link_skip);
		ShareUtil
				.shareOnline(appLink, this);

	}

	public void evtStartPunch(View view) {
		System.out.println("EditionActivity.evtStartPunch()");
		drawView.closePopup();
		dismissPopup();
		drawView.setBitmapEffect(new PunchEffect());

		Analytics.trackEvent(this, "ui_action", "effects",
				"punch_effect", null);
	}

	public void evtTweet(View view) {
		Log.d(logTag, "evtTweet");

		String text = getString(R.string.share_twitter_content);
		String appLink = getString(R.string.share_app_link_skip);
		ShareUtil.shareOnTwitter(text
				+ " " + appLink, this);

	}

	public void evtUndo(View view) {
		drawView.resumeInteraction();
	}



	
	

	@Override
	public void onTaskCancelled() {
		Log.d(logTag, "onCancelledTask()");
		// The cartoon button is turned back only while its tag is "blue"; a "gray" button stays as
		// it is.
		if (cartoonButton.getTag().toString().equals("blue")) {
			updateButtonIcon(cartoonButton, R.drawable.gray_emotion_blue,
					R.drawable.gray_emotion);
		}

	}

	@Override
	public void onTaskStateChanged() {
		if (this.drawView == null) {
			return;
		}
		// With no layers, the cartoon button's icon is toggled. Once layers exist, the load task
		// is cancelled and dropped.
		boolean hasItems = this.drawView.hasLayers();
		if (hasItems == false) {
			updateButtonIcon(cartoonButton, R.drawable.gray_emotion_blue,
					R.drawable.gray_emotion);
		} else {
			this.loadTask.cancel(false);
			this.loadTask = null;
		}

	}

	/**
	 * chamado após a escolha de uma imagem dao usuáio a partir da galeria
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, and results that are not OK, are ignored.
		if (requestCode == EXTERNAL_CHOOSE_CODE && resultCode == RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				CameraUtil cameraUtil = new CameraUtil();
				String pickedImagePath = cameraUtil.getPathFromUri(
						getContentResolver(), uri);

				if (pickedImagePath != null) {
					Logger.debug("imagem selecionada " + pickedImagePath);
					final File srcFile = new File(pickedImagePath);
					final File dstFile = new File(
							cameraUtil.getExternalDirPath() + "/"
									+ srcFile.getName());
					// The size is first rounded down to whole KB by long division. The limit is 3
					// * 1024 = 3072 KB, so a 5,000,000-byte file (4882 KB) gets the limit toast.
					float sourceSize = srcFile.length() / 1024;
					Logger.debug("tamanho da imagem : " + sourceSize);

					if (sourceSize < 3 * 1024) {
						
						File targetFile = null ;
						// If a file with that name is already in the external directory, a
						// timestamp is put before the name so the old copy is kept.
						if (dstFile.exists()){
							targetFile = new File(
									cameraUtil.getExternalDirPath() + "/"
											+ cameraUtil.createTimestampName() + srcFile.getName());
						}else{
							targetFile = dstFile ;
						}
						
						Logger.debug("copiando arquivos de " + srcFile + " para " + targetFile);
						FileCopyTask fct = new FileCopyTask();
						fct.setCallback(new ExternalCopyCallback(this));
						// FileCopyTask copies the first file to the second, and
						// ExternalCopyCallback then tells the cartoon tool.
						fct.execute(new File[] { srcFile, targetFile });
					} else {
						Toast.makeText(this,
								getString(R.string.external_limit),
								Toast.LENGTH_LONG).show();
					}

				}

			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		configureWindow();

		MyLookActivity.sharedModel = new PurchaseConstants();
		setContentView(R.layout.activity_edition);

		
		drawView = (DrawView) findViewById(R.id.look);
		drawView.setIFMainLayout(this);

		this.cartoonButton = (Button) findViewById(R.id.btnCartoon);
		// The first tag is "gray", because updateButtonIcon, ButtonToggleRunnable and
		// onTaskCancelled all read the tag.
		this.cartoonButton.setTag("gray");

		int delay = 400;

		this.loadTask = new LoadTask(this);
		// The 400 value is passed to the task's execute; this activity receives its callbacks.
		this.loadTask.execute(delay);

		// Posting to the DrawView's queue delays loading until the view has run a layout pass, so
		// loadPicture reads nonzero measured sizes.
		drawView.post(new IntentLoaderRunnable(this));

		init();
	}

	private Button cartoonButton = null;

	@Override
	protected void onDestroy() {

		try {
			MyLookActivity.sharedModel = null;
			// The task is cancelled without interrupting it, and the reference is dropped so no
			// later callback uses it.
			if (this.loadTask != null) {
				this.loadTask.cancel(false);
				this.loadTask = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}


	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			try {
				// Back closes the DrawView's own popup first, then the activity popup, and only
				// then asks before clearing the drawing.
				if (this.drawView.hasPopup()) {
					this.drawView.closePopup();

				} else if (popup != null && popup.isShowing()) {
					dismissPopup();
				} else {
					showReturnDialog();
					Analytics.trackEvent(this,
							"ui_action", "button_back",
							"botao_retornar_do_celular", null);
				}
				// Returning true consumes the back key, so the activity is not finished by default
				// handling. Other keys, or an exception, return false.
				return true;

			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		return false;

	}
}
