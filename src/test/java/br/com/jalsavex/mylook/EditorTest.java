/*
 * Robolectric tests that drive MyEditionActivity the way a user would. Each test starts the editor
 * with a temporary red PNG, passed either as a "file" path or a "stream" URI. It taps views found
 * by id or by their shown text, runs the main looper with idle, and checks layers, popups,
 * dialogs, toasts, started intents and pixels of a software rendering. The helpers build on one
 * another: start sets up the activity, open adds a first rendering with shot, and openStickers,
 * typeText, chooseFrame and saveMenu build on click and popup. The static field picked is shared
 * between pick and the fake media provider from registerGallery, so pick sets it before the editor
 * queries that provider.
 */
package br.com.jalsavex.mylook;

import static org.junit.Assert.*;
import static br.com.jalsavex.mylook.drag.Editor.await;
import static br.com.jalsavex.mylook.drag.Editor.held;
import static br.com.jalsavex.mylook.drag.Editor.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.MotionEvent;
import br.com.jalsavex.mylook.bitmap.CameraUtil;
import br.com.jalsavex.mylook.drag.Cartoon;
import java.util.function.IntPredicate;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import br.com.jalsavex.mylook.drag.items.DrawItem;

import com.samsung.ui.MyEditionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.looku.magiclookngdo.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The editor (MyEditionActivity) started as the start screen starts it, and its jobs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

	/**
	 * Fills the bitmap with Color.RED so later checks can tell the picture apart from frames, text
	 * and stickers at fixed pixels; PNG is lossless, so the quality of 100 has no effect.
	 */
	static File picture(int w, int h) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		File f = File.createTempFile("pic", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/**
	 * setup takes the activity through create, start and resume until it is visible, and idle then
	 * runs posted work before the caller asserts; a null key starts it with no extra at all.
	 */
	static ActivityController<MyEditionActivity> start(String key, String value) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyEditionActivity.class);
		if (key != null) i.putExtra(key, value);
		ActivityController<MyEditionActivity> c = Robolectric.buildActivity(MyEditionActivity.class, i).setup();
		idle();
		return c;
	}

	/**
	 * Every test using this begins from a 400 by 300 red picture that has already been drawn once.
	 */
	static MyEditionActivity open() throws Exception {
		MyEditionActivity a = start("file", picture(400, 300).getPath()).get();
		shot(a);
		return a;
	}

	/**
	 * Robolectric answers the popup shown most recently, even once it has been dismissed, so tests
	 * keep a reference when they need to check later that it closed.
	 */
	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The view under root that shows this text. */
	static View byText(View root, String text) {
		// Depth-first search in child order, and the first match wins; contentEquals compares
		// against the CharSequence, so styled text matches too.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = byText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		}
		// With no match, click would fail on the null result and so fail the test.
		return null;
	}

	static void click(View root, String text) {
		// Idling after the click lets the menus and dialogs that the click posts appear before the
		// next lookup.
		byText(root, text).performClick();
		idle();
	}

	/** Draws the window as the screen shows it; answers the DrawView's part. */
	static Bitmap shot(MyEditionActivity a) {
		View root = a.getWindow().getDecorView();
		// The bitmap is the decor view's own size; PopupWindows live in other windows, so they
		// never appear in it.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		idle();
		int[] at = new int[2];
		a.drawView.getLocationInWindow(at);
		// getLocationInWindow gives the DrawView's left and top edges, and the crop needs the
		// whole DrawView to lie inside the decor view.
		return Bitmap.createBitmap(b, at[0], at[1], a.drawView.getWidth(), a.drawView.getHeight());
	}

	static int pixels(Bitmap b, IntPredicate match) {
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++)
				if (match.test(b.getPixel(x, y))) n++;
		return n;
	}

	@Test
	public void opensPictureFromFileOrStreamScaledToTheViewElseCancels() throws Exception {
		// 800 by 600 is larger than the pictures used elsewhere; the size assertion checks that
		// the stored bitmap is no larger than the DrawView on either side.
		File f = picture(800, 600);
		// The "stream" extra carries a file: URI of the same picture, so both ways of opening must
		// give identical results.
		for (String[] extra : new String[][] { { "file", f.getPath() }, { "stream", Uri.fromFile(f).toString() } }) {
			MyEditionActivity a = start(extra[0], extra[1]).get();
			List layers = a.drawView.getAllLayers();
			assertEquals(1, layers.size());
			Bitmap photo = ((Cartoon) layers.get(0)).getBitmap();
			assertTrue(photo.getWidth() <= a.drawView.getWidth() && photo.getHeight() <= a.drawView.getHeight());
			// A red pixel at (5,5) of the view shows that the picture is drawn into that corner.
			assertEquals(Color.RED, shot(a).getPixel(5, 5));
		}
		// With no extra the editor finishes with RESULT_CANCELED instead of showing an empty
		// screen.
		MyEditionActivity none = start(null, null).get();
		assertTrue(none.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
	}

	@Test
	public void addMenuOpensAndButtonBlinksUntilFirstLayerAndStopsOnLeave() throws Exception {
		ActivityController<MyEditionActivity> c = start("file", picture(400, 300).getPath());
		MyEditionActivity a = c.get();
		View add = a.findViewById(R.id.btnCartoon);
		add.performClick();
		idle();
		assertEquals(R.id.menuLoadCartoon, popup().getContentView().getId());
		assertTrue(popup().isShowing());
		// idleFor moves the paused looper clock forward and runs the tasks that are due by then,
		// so each step covers one 400 ms blink: blue at 400, gray at 800, blue at 1200.
		Looper main = Looper.getMainLooper();
		shadowOf(main).idleFor(Duration.ofMillis(400));
		assertEquals("blue", add.getTag());
		shadowOf(main).idleFor(Duration.ofMillis(400));
		assertEquals("gray", add.getTag());
		shadowOf(main).idleFor(Duration.ofMillis(400));
		assertEquals("blue", add.getTag());
		// the first layer stops it (back to gray)
		click(popup().getContentView(), "Text");
		// The Text item opens an AlertDialog whose view is the EditText; pressing the positive
		// button adds the text layer.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("hi");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		shot(a);
		assertTrue(a.drawView.hasLayers());
		// Three further periods all reading gray show the blinking has stopped, rather than that
		// it happened to be gray at one tick.
		for (int i = 0; i < 3; i++) {
			shadowOf(main).idleFor(Duration.ofMillis(400));
			assertEquals("gray", add.getTag());
		}
		// leaving stops it too
		ActivityController<MyEditionActivity> c2 = start("file", picture(400, 300).getPath());
		View add2 = c2.get().findViewById(R.id.btnCartoon);
		// One period lets the second editor's blinking start before it is paused, stopped and
		// destroyed.
		shadowOf(main).idleFor(Duration.ofMillis(400));
		c2.pause().stop().destroy();
		idle();
		assertEquals("gray", add2.getTag());
		// One more period after destroy still reads gray, so no tick is left scheduled.
		shadowOf(main).idleFor(Duration.ofMillis(400));
		assertEquals("gray", add2.getTag());
	}

	static ViewGroup openStickers(MyEditionActivity a) throws Exception {
		a.findViewById(R.id.btnCartoon).performClick();
		idle();
		click(popup().getContentView(), "Sticker");
		ViewGroup sections = popup().getContentView().findViewById(R.id.conteudo);
		// Eleven sections means ten built-in ones plus the external one, as the sticker test
		// checks title by title.
		await(() -> sections.getChildCount() == 11);
		return sections;
	}

	/** Taps a section title and waits for its rows. */
	static ViewGroup expand(ViewGroup section) throws Exception {
		section.performClick();
		// The lookup is scoped to this section, so each section has its own rows container.
		ViewGroup rows = section.findViewById(R.id.layoutBitmaps);
		await(() -> rows.getVisibility() == View.VISIBLE);
		return rows;
	}

	static int thumbs(ViewGroup rows) {
		int n = 0;
		// Each row holds its thumbnails as children, so the total is the sum over the rows; two
		// rows of 3 and 1 give 4.
		for (int i = 0; i < rows.getChildCount(); i++) n += ((ViewGroup) rows.getChildAt(i)).getChildCount();
		return n;
	}

	@Test
	public void stickerSectionsLoadCollapseAndAddTheTappedStickerByFallbackPlacement() throws Exception {
		MyEditionActivity a = open();
		ViewGroup sections = openStickers(a);
		View dialog = popup().getContentView();
		int[] titles = { R.string.dialog_titulo_peruca_mulher, R.string.dialog_titulo_peruca_homem, R.string.dialog_titulo_chapeu,
				R.string.dialog_titulo_accessories, R.string.dialog_titulo_oculos, R.string.dialog_titulo_olho,
				R.string.dialog_titulo_bigode, R.string.dialog_titulo_nariz, R.string.dialog_titulo_boca, R.string.dialog_titulo_misc };
		for (int i = 0; i < 10; i++)
			assertEquals(a.getString(titles[i]), ((TextView) sections.getChildAt(i).findViewById(R.id.txtTitulo)).getText().toString());
		// The external title only starts with the external string, since more text follows it.
		assertTrue(((TextView) sections.getChildAt(10).findViewById(R.id.txtTitulo)).getText().toString().startsWith(a.getString(R.string.external)));
		// the extra pack is missing: its box links to the store
		View extra = dialog.findViewById(R.id.imgButtonExtraPackage);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.layoutExtraPackage).getVisibility());
		extra.performClick();
		// The started activity's data must equal the app_link_extrapackage_skip string.
		assertEquals(a.getString(R.string.app_link_extrapackage_skip), shadowOf(a).getNextStartedActivity().getData().toString());
		// Dismissed so that the next openStickers builds a fresh popup.
		popup().dismiss();

		sections = openStickers(a);
		ViewGroup wigs = expand((ViewGroup) sections.getChildAt(0));
		assertEquals(2, thumbs(wigs));
		ViewGroup hats = expand((ViewGroup) sections.getChildAt(2));
		assertEquals(2, thumbs(hats));
		// Expanding the hats section collapses the wigs section, which then holds no rows at all.
		assertEquals(0, wigs.getChildCount());
		// Kept before the tap, because popup() may answer a newer window afterwards.
		PopupWindow dialogWindow = popup();
		((ViewGroup) hats.getChildAt(0)).getChildAt(0).performClick();
		idle();
		shot(a);
		assertFalse(dialogWindow.isShowing());
		List layers = a.drawView.getAllLayers();
		assertEquals(2, layers.size());
		Cartoon face = (Cartoon) layers.get(0);
		Cartoon hat = (Cartoon) layers.get(1);
		// no face found (no detector here): fallback, 30 % of the picture's width, keeping the sticker's shape
		assertEquals(hat.getScaleX(), hat.getScaleY(), 0.0001f);
		// Worked number: if the picture's bitmap is 400 px wide, the hat's drawn width (bitmap
		// width times scaleX) must be 120 give or take 1.
		assertEquals(0.3f * face.getBitmap().getWidth(), hat.getBitmap().getWidth() * hat.getScaleX(), 1);
		android.graphics.PointF placed = hat.getPosition();
		// Adding a text gives undo an action to revert other than the sticker, and the position is
		// then compared with PointF.equals.
		typeText(a, "Hi");
		a.findViewById(R.id.btnUndo).performClick(); // the sticker stays where it was placed
		assertEquals(placed, hat.getPosition());
	}

	@Test
	public void installedExtraPackJoinsTheSections() throws Exception {
		PackageInfo pi = new PackageInfo();
		pi.packageName = "br.com.jalsavex.mylookextra";
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pi.packageName;
		// Installing a package with the extra pack's name hides the missing-pack box; giving it
		// the app's resources doubles the first section from 2 to 4 thumbnails.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
		// the pack holds the same sections as the app
		ShadowPackageManager.resources.put(pi.packageName, RuntimeEnvironment.getApplication().getResources());
		MyEditionActivity a = open();
		ViewGroup sections = openStickers(a);
		assertEquals(View.GONE, popup().getContentView().findViewById(R.id.layoutExtraPackage).getVisibility());
		assertEquals(4, thumbs(expand((ViewGroup) sections.getChildAt(0))));
	}

	/** The system gallery's MediaStore row: the picked picture's path. */
	static String picked;

	static void registerGallery() {
		// The query ignores the URI and answers one row with a single value, so it fits a query
		// that asks for exactly one column.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
				MatrixCursor c = new MatrixCursor(p);
				c.addRow(new Object[] { picked });
				return c;
			}
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
	}

	static void pick(MyEditionActivity a, View add, File f) {
		// Set before the tap, because the provider reads it only when the editor resolves the
		// result.
		picked = f.getPath();
		add.performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The id 7 is arbitrary; the fake provider resolves any media URI to picked.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
	}

	@Test
	public void ownStickerUnder3MbIsCopiedIntoExternalUnderANewNameAndListedElseRefused() throws Exception {
		registerGallery();
		MyEditionActivity a = open();
		ViewGroup external = (ViewGroup) openStickers(a).getChildAt(10);
		ViewGroup rows = expand(external);
		assertEquals(0, thumbs(rows));
		View add = external.findViewById(R.id.imgAddExternal);
		assertEquals(View.VISIBLE, add.getVisibility());
		assertTrue(add.getWidth() > 0); // beside the long title
		// The external stickers folder; the test counts the files in it after each pick.
		File dir = new File(new CameraUtil().getExternalDirPath());
		File own = picture(64, 64);
		pick(a, add, own);
		await(() -> thumbs(rows) == 1);
		assertTrue(new File(dir, own.getName()).exists());
		// The copy has to be closed before the check, which held tests on the saved file.
		assertFalse(held(new File(dir, own.getName())));
		assertEquals(a.getString(R.string.external_image_added), ShadowToast.getTextOfLatestToast());
		// Picking the same file again must add a second file under a new name instead of
		// overwriting the first one.
		pick(a, add, own);
		await(() -> thumbs(rows) == 2);
		assertEquals(2, dir.list().length);
		File big = File.createTempFile("big", ".png");
		try (FileOutputStream out = new FileOutputStream(big)) {
			// 3,146,752 bytes, just over 3 MB (3,145,728), so the size limit refuses the file.
			out.write(new byte[3 * 1024 * 1024 + 1024]);
		}
		pick(a, add, big);
		assertEquals(a.getString(R.string.external_limit), ShadowToast.getTextOfLatestToast());
		// Sleeping and idling give any background copy time to finish, so the file count below
		// cannot pass early.
		Thread.sleep(200);
		idle();
		assertEquals(2, dir.list().length);
	}

	static void typeText(MyEditionActivity a, String text) {
		a.findViewById(R.id.btnCartoon).performClick();
		idle();
		click(popup().getContentView(), "Text");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Rendering after the dialog makes the new layer appear in the next shot and pixel checks.
		shot(a);
	}

	/** Pixels of the text's outline colour (blue), alone or over the red picture. */
	static int blue(Bitmap b) {
		// A pixel counts when blue is over 120 and exceeds green by more than 40; pure red
		// (255,0,0) fails, while (60,60,200) passes.
		return pixels(b, p -> Color.blue(p) > 120 && Color.blue(p) - Color.green(p) > 40);
	}

	@Test
	public void typedTextBecomesATextLayerInItsColoursAndBlankTextAddsNothing() throws Exception {
		MyEditionActivity a = open();
		typeText(a, "   ");
		typeText(a, "");
		// Both the spaces-only text and the empty text are refused, leaving only the picture layer
		// and no outline pixels.
		assertEquals(1, a.drawView.getAllLayers().size());
		assertEquals(0, blue(shot(a)));
		typeText(a, "Hello");
		List layers = a.drawView.getAllLayers();
		assertEquals(2, layers.size());
		assertEquals(2, ((DrawItem) layers.get(1)).getTipo());
		Bitmap b = shot(a);
		// Near-white pixels, with every channel over 230, are the text's fill; the blue pixels are
		// its outline.
		assertTrue(pixels(b, p -> Color.red(p) > 230 && Color.green(p) > 230 && Color.blue(p) > 230) > 20);
		assertTrue(blue(b) > 20);
	}

	/** Add, Draw: a new drawing layer, drawn once. */
	static void openDrawing(MyEditionActivity a) {
		a.findViewById(R.id.btnCartoon).performClick();
		idle();
		click(popup().getContentView(), "Draw");
		shot(a);
	}

	static void chooseFrame(MyEditionActivity a, int i) {
		byText(a.getWindow().getDecorView(), "Frame").performClick();
		idle();
		ViewGroup list = popup().getContentView().findViewById(R.id.moldureList);
		assertEquals(R.id.molduresRoot, popup().getContentView().getId());
		// The frame popup's first list row holds exactly two frames, so i is either 0 or 1.
		assertEquals(2, ((ViewGroup) list.getChildAt(0)).getChildCount());
		((ViewGroup) list.getChildAt(0)).getChildAt(i).performClick();
		idle();
	}

	@Test
	public void framesSetReplaceRemoveAndUndoBringsItBack() throws Exception {
		MyEditionActivity a = open();
		chooseFrame(a, 0);
		int first = shot(a).getPixel(1, 1);
		// Without a frame, pixel (1,1) is red, so any frame covering that corner changes it.
		assertNotEquals(Color.RED, first);
		typeText(a, "Hi");
		chooseFrame(a, 1);
		int second = shot(a).getPixel(1, 1);
		assertNotEquals(Color.RED, second);
		assertNotEquals(first, second);
		byText(a.getWindow().getDecorView(), "Frame").performClick();
		click(popup().getContentView(), "No frame");
		assertEquals(Color.RED, shot(a).getPixel(1, 1));
		// The actions so far are frame, text, frame and removal; the first undo brings back the
		// second frame and the next brings back the first.
		a.findViewById(R.id.btnUndo).performClick();
		idle();
		assertEquals(second, shot(a).getPixel(1, 1));
		a.findViewById(R.id.btnUndo).performClick();
		assertEquals(first, shot(a).getPixel(1, 1));
		// Three undos go past the text and the first frame, leaving no frame at all.
		for (int i = 0; i < 3; i++) a.findViewById(R.id.btnUndo).performClick();
		typeText(a, "Hi"); // a new action does not bring the undone frame back
		assertEquals(Color.RED, shot(a).getPixel(1, 1));
	}

	@Test
	public void layerListShowsEachLayerAndTappingARowSelectsItElseTheNoLayersNotice() throws Exception {
		MyEditionActivity a = open();
		ViewGroup hats = expand((ViewGroup) openStickers(a).getChildAt(2));
		((ViewGroup) hats.getChildAt(0)).getChildAt(0).performClick();
		idle();
		typeText(a, "Hi");
		chooseFrame(a, 0);
		openDrawing(a);
		byText(a.getWindow().getDecorView(), "Layers").performClick();
		idle();
		ViewGroup list = (ViewGroup) popup().getContentView();
		assertEquals(R.id.menuLayersLayout, list.getId());
		// The list follows layer kind (picture, cartoon, text, drawing, frame) and not the order
		// the layers were added, with one header child before the rows.
		int[] names = { R.string.main_menu_layer_picture, R.string.main_menu_layer_cartoon, R.string.main_menu_layer_text,
				R.string.main_menu_draw, R.string.main_menu_layer_frame };
		assertEquals(1 + names.length, list.getChildCount());
		for (int i = 0; i < names.length; i++) {
			View row = list.getChildAt(i + 1);
			assertEquals(a.getString(names[i]), ((TextView) row.findViewById(R.id.txtLayer)).getText().toString());
			// Index 3 is the drawing row, the only one not checked for a thumbnail.
			if (i != 3) assertNotNull(((android.widget.ImageView) row.findViewById(R.id.imgThumb)).getDrawable());
		}
		View textRow = list.getChildAt(3);
		textRow.performClick();
		idle();
		assertFalse(popup().isShowing());
		assertTrue(a.drawView.hasPopup());
		// The row's tag is the layer itself, and tapping the row makes that layer the dragged one
		// and opens its tools, which contain txtStrokeWidth.
		assertSame(textRow.getTag(), a.drawView.getDragView());
		assertNotNull(a.findViewById(R.id.txtStrokeWidth));

		// A URI naming no file leaves the editor open with no layers, so the list holds only the
		// notice.
		MyEditionActivity empty = start("stream", "file:///nothing/here.png").get();
		byText(empty.getWindow().getDecorView(), "Layers").performClick();
		idle();
		assertEquals(1, ((ViewGroup) popup().getContentView()).getChildCount());
		assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.linearNoLayers).getVisibility());
	}

	static String count(View button) {
		// Reads the private field named text by reflection; a hidden button answers "hidden", so
		// each check covers both the count and the visibility.
		return button.getVisibility() == View.VISIBLE ? (String) ReflectionHelpers.getField(button, "text") : "hidden";
	}

	@Test
	public void undoRedoStepOneActionShowCountsAndANewActionDropsRedoAndLaterLayers() throws Exception {
		MyEditionActivity a = open();
		View undo = a.findViewById(R.id.btnUndo), redo = a.findViewById(R.id.btnRedo);
		assertEquals("hidden", count(undo));
		assertEquals("hidden", count(redo));
		typeText(a, "one");
		typeText(a, "two");
		// Opening the picture counts as no action, so two texts give an undo count of 2.
		assertEquals("2", count(undo));
		assertEquals("hidden", count(redo));
		undo.performClick();
		assertEquals(2, a.drawView.getAllLayers().size());
		assertEquals("1", count(undo));
		assertEquals("1", count(redo));
		redo.performClick();
		assertEquals(3, a.drawView.getAllLayers().size());
		assertEquals("2", count(undo));
		assertEquals("hidden", count(redo));
		undo.performClick();
		undo.performClick();
		assertEquals("hidden", count(undo));
		assertEquals("2", count(redo));
		// a new action (a drawing) drops the redo history and the two undone texts
		openDrawing(a);
		assertEquals("hidden", count(redo));
		assertEquals("1", count(undo));
		List layers = a.drawView.getAllLayers();
		assertEquals(2, layers.size());
		assertEquals(6, ((DrawItem) layers.get(1)).getTipo());
		typeText(a, "three");
		assertEquals(3, a.drawView.getAllLayers().size());
	}

	static void saveMenu(MyEditionActivity a, String item) {
		a.findViewById(R.id.btnSaveAndShare).performClick();
		idle();
		assertEquals(R.id.menuSavePicture, popup().getContentView().getId());
		// click idles, so the chosen item's work has run before the caller checks toasts, files or
		// intents.
		click(popup().getContentView(), item);
	}

	@Test
	public void saveWritesTheShownPictureAsJpegTellsTheScannerAndNamesTheFileElseShowsTheFailure() throws Exception {
		MyEditionActivity a = open();
		File pictures = new File(new CameraUtil().getPicturesDirPath());
		File appDir = new File(pictures, "My Fake Look");
		// Deleting first gives a known state, so that createNewFile can succeed.
		appDir.delete();
		assertTrue(appDir.createNewFile()); // a file where the folder should be: the save fails
		saveMenu(a, "Save");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(a.getString(R.string.main_save_fail)));
		assertTrue(appDir.delete());
		saveMenu(a, "Save");
		File[] saved = appDir.listFiles();
		assertEquals(1, saved.length);
		assertFalse(held(saved[0]));
		assertTrue(saved[0].getName().endsWith(".jpg"));
		// The success toast ends with the saved file's full path.
		assertEquals(a.getString(R.string.main_save_success) + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
		BitmapFactory.Options o = new BitmapFactory.Options();
		Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath(), o);
		assertEquals("image/jpeg", o.outMimeType);
		// The JPEG is as wide as the DrawView, so the save matches what the screen shows.
		assertEquals(a.drawView.getWidth(), jpeg.getWidth());
		int p = jpeg.getPixel(5, 5);
		// JPEG is lossy, so the red is checked within a tolerance rather than against Color.RED.
		assertTrue(Color.red(p) > 240 && Color.green(p) < 15 && Color.blue(p) < 15);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast must ask the media scanner to scan the saved file's file: URI.
		Intent scan = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved[0]), scan.getData());
	}

	@Test
	public void shareSavesThenSharesTheImageAndTheOthersShareTheAppLink() throws Exception {
		MyEditionActivity a = open();
		String link = a.getString(R.string.share_app_link_skip);
		saveMenu(a, "Share");
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		// The shared image is a real file that exists and is not empty, so Share saved the picture
		// before it sent it.
		File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(shared.exists() && shared.length() > 0);
		saveMenu(a, "Facebook");
		Intent fb = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, fb.getAction());
		assertTrue(fb.getDataString().contains(Uri.encode(link)));
		saveMenu(a, "Twitter");
		Intent tw = shadowOf(a).getNextStartedActivity();
		// The tweet text is share_twitter_content, then a space, then the link, all encoded as one
		// query value.
		assertTrue(tw.getDataString().contains(Uri.encode(a.getString(R.string.share_twitter_content) + " " + link)));
		saveMenu(a, "Invite");
		send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Invite sends the app link as plain text, as shareText does.
		assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	static void back(MyEditionActivity a) {
		// Only the key-up is sent straight to onKeyUp, which is enough to trigger the editor's
		// back handling.
		a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void backClosesToolPopupThenMenuThenAsksAndReturnButtonClosesPopupElseLeaves() throws Exception {
		MyEditionActivity a = open();
		assertTrue(a.drawView.hasPopup()); // the picture is selected with its tools
		back(a);
		assertFalse(a.drawView.hasPopup());
		a.findViewById(R.id.btnCartoon).performClick();
		idle();
		PopupWindow menu = popup();
		back(a);
		// The first back closed the picture's tools; this one closes the Add menu; the next asks
		// whether to leave.
		assertFalse(menu.isShowing());
		back(a);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		// The negative answer keeps the editor open with its one picture layer.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(a.isFinishing());
		assertEquals(1, a.drawView.getAllLayers().size());
		back(a);
		// The positive answer finishes the editor and clears every layer.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
		assertEquals(0, a.drawView.getAllLayers().size());

		MyEditionActivity d = open();
		chooseFrame(d, 0);
		back(d); // the frame's tools close, then it asks at once
		back(d);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		MyEditionActivity b = open();
		// The Back button on screen follows the same order: its first tap closes the tool popup,
		// its second leaves.
		View ret = byText(b.getWindow().getDecorView(), "Back");
		ret.performClick();
		assertFalse(b.drawView.hasPopup());
		assertFalse(b.isFinishing());
		ret.performClick();
		assertTrue(b.isFinishing());

		// no picture could be read; a drawing is the only layer: deleting it closes the editor
		MyEditionActivity c = start("stream", "file:///nothing/here.png").get();
		shot(c);
		openDrawing(c);
		byText(c.getWindow().getDecorView(), "Layers").performClick();
		idle();
		((ViewGroup) popup().getContentView()).getChildAt(1).performClick();
		idle();
		assertFalse(c.isFinishing());
		// A lone ACTION_DOWN at (1,1) on the delete image is enough; deleting the last layer
		// finishes the editor.
		c.findViewById(R.id.imgExcluir).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
		assertTrue(c.isFinishing());
	}
}
