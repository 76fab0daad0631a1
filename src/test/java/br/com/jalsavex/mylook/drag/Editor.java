package br.com.jalsavex.mylook.drag;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import br.com.jalsavex.mylook.drag.items.DrawItem;
import br.com.jalsavex.mylook.drag.state.ShapeState;

import com.samsung.ui.MyEditionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.looku.magiclookngdo.R;
import org.robolectric.Robolectric;

/** Test helper: opens the editor on a striped picture as the start screen does and drives it by touch. */
public class Editor {
	/**
	 * Shorthands for the touch actions that the tests pass to touch, send and press.
	 */
	static final int DOWN = MotionEvent.ACTION_DOWN, MOVE = MotionEvent.ACTION_MOVE, UP = MotionEvent.ACTION_UP;
	final MyEditionActivity a;
	final DrawView dv;
	final int[] loc = new int[2];

	Editor() throws Exception {
		// A 200x300 photo in vertical stripes 10 px wide: x 0-9 is red, x 10-19 is green, and so
		// on. A pixel's colour then shows which part of the photo was drawn where.
		Bitmap b = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 300; y++)
			for (int x = 0; x < 200; x++)
				b.setPixel(x, y, (x / 10) % 2 == 0 ? Color.RED : Color.GREEN);
		File f = File.createTempFile("pic", ".png");
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		Intent i = new Intent().setClassName("org.looku.magiclookngdo", "com.samsung.ui.MyEditionActivity")
				.putExtra("file", f.getPath());
		// setup() runs create, start and resume. The idle then runs whatever the activity posted
		// before the view is looked up.
		a = Robolectric.buildActivity(MyEditionActivity.class, i).setup().get();
		idle();
		dv = a.findViewById(R.id.look);
		// The view's offset in the window. px and send add it, so that callers work in the view's
		// own coordinates.
		dv.getLocationOnScreen(loc);
		// Drawn only for the draw pass itself; the picture is dropped.
		frame();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until background tasks have made the condition true. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 20 ms, about 4 s, before the assert fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Whether this process still holds the file open (its descriptors under /proc/self/fd). */
	public static boolean held(File f) throws Exception {
		// This needs a /proc file system, since listFiles gives null where the folder is missing.
		// Canonical paths are compared so that links to the same file match.
		for (File fd : new File("/proc/self/fd").listFiles())
			if (fd.getCanonicalFile().equals(f.getCanonicalFile()))
				return true;
		return false;
	}

	/** What the editor's window shows now. */
	Bitmap frame() {
		View root = a.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		return shot;
	}

	static int px(Bitmap shot, Editor e, int x, int y) {
		return shot.getPixel(x + e.loc[0], y + e.loc[1]);
	}

	/** A touch at the picture's coordinates, as the window hands it on. */
	void touch(int action, float x, float y) {
		send(action, x, y);
		idle();
	}

	void send(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// The event is built at window coordinates and then shifted back. getX/getY are then
		// relative to the view, while the raw coordinates keep the window position, as a real
		// window delivers it.
		MotionEvent ev = MotionEvent.obtain(t, t, action, x + loc[0], y + loc[1], 0);
		ev.offsetLocation(-loc[0], -loc[1]);
		dv.dispatchTouchEvent(ev);
	}

	void tap(float x, float y) {
		touch(DOWN, x, y);
		touch(UP, x, y);
	}

	static void press(View v, int action) {
		// (1,1) falls inside any view that is at least 2 px on each side.
		press(v, action, 1, 1);
	}

	static void press(int id, int action) {
		press(find(id), action);
	}

	/**
	 * Unlike send, these coordinates are the view's own and get no window offset.
	 */
	static void press(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		idle();
	}

	/** A shown view of any window (popups, dialogs), newest first. */
	static <T extends View> T find(int id) {
		List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
		// Newer windows sit later in the list, so the walk goes backwards. isShown skips views of
		// the same id in hidden or older windows.
		for (int i = views.size() - 1; i >= 0; i--) {
			View v = views.get(i).findViewById(id);
			if (v != null && v.isShown())
				return (T) v;
		}
		return null;
	}

	View button() {
		return a.findViewById(R.id.btnCartoon);
	}

	/** Which tool panel shows: top, bottom or none. */
	String popup() {
		boolean top = a.findViewById(R.id.topPopup).isShown(), bottom = a.findViewById(R.id.bottomPopup).isShown();
		// "both" is reported as well, so that a test notices if both panels show at once.
		return top ? bottom ? "both" : "top" : bottom ? "bottom" : "none";
	}

	ShapeState sel() {
		return (ShapeState) dv.getDragView().getState();
	}

	DrawItem layer(int tipo) {
		for (Object o : dv.getAllLayers())
			if (((DrawItem) o).getTipo() == tipo)
				return (DrawItem) o;
		return null;
	}

	/** Adds the first sticker of a section through the add menu, as a user does. */
	void addSticker(String section) throws Exception {
		a.evtAdd(button());
		idle();
		a.evtAddEmotion(find(R.id.menuLoadCartoon));
		idle();
		View title = find(R.id.conteudo).findViewWithTag(section);
		title.performClick();
		ViewGroup rows = title.findViewById(R.id.layoutBitmaps);
		// The section's pictures load in the background, so the first row only appears after a
		// wait.
		await(() -> rows.getChildCount() > 0);
		((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
		idle();
		frame();
	}
}
