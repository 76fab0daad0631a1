/*
 * Drives the photo editor through the Editor helper: layer selection and dragging, sticker
 * buttons, weather effects, free drawing, the colour picker, the punch warp, text styling and
 * frame colours. Each test builds a fresh Editor, acts through the activity's evt handlers or
 * synthetic touches, and then checks layer state (ShapeState fields, or layer types by getTipo: 1
 * photo, 2 text, 3 sticker, 4 frame, 5 effect, 6 drawing, as these tests use them) or pixels read
 * from frame() screenshots. The native graphics mode makes Canvas drawing produce real pixels for
 * those comparisons.
 */
package br.com.jalsavex.mylook.drag;

import static br.com.jalsavex.mylook.drag.Editor.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.jalsavex.mylook.drag.effects.Effect;
import br.com.jalsavex.mylook.drag.items.DragController;
import br.com.jalsavex.mylook.drag.items.ScreenItem;
import br.com.jalsavex.mylook.drag.state.ShapeState;
import br.com.jalsavex.mylook.drag.state.TextState;
import br.com.jalsavex.mylook.image.ImageItem;
import br.com.jalsavex.util.R.id;
import br.com.jalsavex.util.color.ColorPickView;

import java.util.function.IntPredicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.looku.magiclookngdo.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {

	@Test
	public void touchSelectsTopmostLayerDragsItAndPlacesItsPopup() throws Exception {
		Editor e = new Editor();
		e.addSticker("hat"); // a dark square at (70,105)-(130,165) over the photo
		// A tap on an empty area clears the selection and hides both panels.
		e.tap(260, 40); // empty space
		assertNull(e.dv.getDragView());
		assertEquals("none", e.popup());
		e.tap(30, 20); // the photo, upper half: its popup goes to the bottom panel
		assertEquals(1, e.dv.getDragView().getTipo());
		assertEquals("bottom", e.popup());
		e.tap(100, 135); // sticker over the photo, lower half: top panel
		assertEquals(3, e.dv.getDragView().getTipo());
		assertEquals("top", e.popup());
		// Switching moves the open panel from the top slot to the bottom one.
		e.a.evtSwitchPopupPosition(find(R.id.btnSwitchPosition));
		assertEquals("bottom", e.popup());
		e.a.evtClosePopup(find(R.id.btnSwitchPosition));
		assertEquals("none", e.popup());

		// The sticker is dragged in several MOVE steps, and the single undo after it must take it
		// straight back to its starting offset (70,105).
		e.touch(DOWN, 100, 135);
		e.touch(MOVE, 120, 140);
		e.touch(MOVE, 140, 160);
		e.touch(MOVE, 160, 180);
		e.touch(UP, 160, 180);
		assertTrue(e.sel().offsetX > 100 && e.sel().offsetY > 130);
		e.a.evtUndo(e.a.findViewById(R.id.btnUndo)); // the whole drag is one step
		assertEquals(70f, e.sel().offsetX, 0.01);
		assertEquals(105f, e.sel().offsetY, 0.01);
		// a drag of the photo after that undo: undoing it must not bring the undone sticker drag back
		e.touch(DOWN, 30, 20);
		e.touch(MOVE, 50, 40);
		e.touch(UP, 50, 40);
		e.a.evtUndo(e.a.findViewById(R.id.btnUndo));
		// The photo is selected now, so the sticker's state is read from its layer directly.
		assertEquals(70f, ((ShapeState) e.layer(3).getState()).offsetX, 0.01);
	}

	/** offsetX, offsetY, rotation, scaleX, scaleY of the selected layer. */
	static float[] pose(Editor e) {
		// The index order here matches the axis numbers used in the button test below.
		ShapeState s = e.sel();
		return new float[] { s.offsetX, s.offsetY, s.rotation, s.scaleX, s.scaleY };
	}

	@Test
	public void stickerToolsHoldButtonsTabsFlipDeleteAndColourBar() throws Exception {
		Editor e = new Editor();
		e.addSticker("hat");
		e.tap(100, 135);
		// The delete tab shows flip and delete and hides the size buttons; the move tab does the
		// reverse.
		press(R.id.imgTabDelete, UP);
		assertNull(find(R.id.btnZoomIn));
		assertNotNull(find(R.id.btnFlip));
		press(R.id.imgTabMove, UP);
		assertNull(find(R.id.btnFlip));
		// The three arrays pair up by position: e.g. btnZoomIn (b 6) moves axis 3 by .01,
		// btnWidthLess (b 9) moves axis 3 by -.01, and btnHeightMore (b 10) moves axis 4 by .01.
		int[] ids = { R.id.btnMoverEsquerda, R.id.btnMoverDireita, R.id.btnMoverCima, R.id.btnMoverBaixo,
				R.id.btnRotateEsquerda, R.id.btnRotateDireita, R.id.btnZoomIn, R.id.btnZoomOut,
				R.id.btnWidthMore, R.id.btnWidthLess, R.id.btnHeightMore, R.id.btnHeightLess };
		int[] axis = { 0, 0, 1, 1, 2, 2, 3, 3, 3, 3, 4, 4 };
		float[] step = { -1, 1, -1, 1, -1, 1, .01f, -.01f, .01f, -.01f, .01f, -.01f };
		for (int b = 0; b < ids.length; b++) {
			View button = find(ids[b]);
			int ax = axis[b];
			float st = step[b];
			float[] dir = new float[5];
			dir[ax] = st;
			// Only the zoom buttons also change axis 4; for the height buttons ax is already 4, so
			// they add 0 here.
			dir[4] += b == 6 || b == 7 ? st : 0; // zoom: both sides
			float[] before = pose(e);
			press(button, DOWN);
			// One press applies exactly one step at once.
			assertMoved(b, before, pose(e), dir, 1);
			// Polls for up to about 4 s until at least three steps have built up while the button
			// stays down.
			await(() -> (pose(e)[ax] - before[ax]) / st >= 3); // repeats while held
			float[] held = pose(e);
			// Rounding the ratio gives the number of steps taken; the driven axis, and scaleY for
			// zoom, must have moved by that many steps and every other axis must be unchanged.
			assertMoved(b, before, held, dir, Math.round((held[ax] - before[ax]) / st));
			press(button, UP);
			// The wait after release lets any queued repeat run, and the pose must then stay equal
			// over a further 200 ms.
			Thread.sleep(100);
			idle();
			held = pose(e);
			Thread.sleep(200);
			idle();
			assertArrayEquals("stops on release " + b, held, pose(e), 1e-4f);
		}
		press(R.id.imgTabDelete, UP);
		press(R.id.btnFlip, DOWN);
		assertTrue(e.sel().flipped);
		// Runs the shared colour bar against the sticker's screen item.
		colourBar(e.dv.getDragView().getScreenItem());
		assertNotEquals(0xff222222, px(e.frame(), e, 100, 135)); // drawn with the new colours
		press(R.id.btnDelete, DOWN);
		assertNull(e.layer(3));
		e.tap(30, 20); // the photo's tools have no delete
		assertEquals(1, e.dv.getDragView().getTipo());
		assertNull(find(R.id.btnDelete));
	}

	/** Each icon sets the shared bar's range from its tag and its value from the layer; the bar sets it. */
	static void colourBar(ScreenItem item) {
		// The three icons share the one bar found here.
		SeekBar bar = find(R.id.hue);
		int[] icons = { R.id.imgHue, R.id.imgBrilho, R.id.imgContrast };
		for (int k = 0; k < 3; k++) {
			press(icons[k], DOWN);
			// Hue opens on a 0–360 range at 180; brightness and contrast open on 0–200 at 100.
			assertEquals(k == 0 ? 360 : 200, bar.getMax());
			assertEquals(k == 0 ? 180 : 100, bar.getProgress());
			// Distinct values (40, 41, 42) expose a bar change that lands on the wrong property.
			bar.setProgress(40 + k);
		}
		assertArrayEquals(new float[] { 40, 41, 42 },
				new float[] { item.getHue(), item.getBrightness(), item.getContrast() }, 0);
	}

	static void assertMoved(int b, float[] from, float[] to, float[] dir, int times) {
		// Each axis must equal from plus times steps of dir, within 1e-3.
		for (int k = 0; k < 5; k++)
			assertEquals("button " + b + " axis " + k, from[k] + times * dir[k], to[k], 1e-3);
	}

	/** Whether the effect task redraws the picture by itself within a while. */
	static boolean animating(Editor e) throws InterruptedException {
		// Clears the invalidation flag, waits 150 ms and runs the looper; the result is true only
		// if the view was invalidated in that window.
		shadowOf(e.dv).clearWasInvalidated();
		Thread.sleep(150);
		idle();
		return shadowOf(e.dv).wasInvalidated();
	}

	@Test
	public void weatherEffectAnimatesWithoutHoldingUpTasksAndItsPopupSetsWindSpeedAndAmount() throws Exception {
		Editor e = new Editor();
		Bitmap plain = e.frame();
		e.a.evtAddEffect(e.button());
		e.a.evtEffectSnow(find(R.id.effectsRoot));
		assertTrue(animating(e));
		assertFalse(plain.sameAs(e.frame()));
		Effect snow = (Effect) e.layer(5);
		int[] wind = { R.id.btnEsquerda, R.id.btnDireita, R.id.btnBaixo };
		// Left gives direction 6, right gives -6 and down gives 0.
		int[] direction = { 6, -6, 0 };
		for (int k = 0; k < 3; k++) {
			press(find(wind[k]), DOWN);
			assertEquals(direction[k], snow.getDirection());
		}
		((SeekBar) find(R.id.seekSpeed)).setProgress(4);
		((SeekBar) find(R.id.seekIntensity)).setProgress(10);
		// Bar progress 4 gives velocity 5 and progress 10 gives intensity 13.
		assertEquals(5, snow.getVelocity());
		assertEquals(13, snow.getIntensity());
		e.a.evtAddEffect(e.button());
		e.a.evtEffectSnow(find(R.id.effectsRoot)); // choosing it again keeps it, and its bars open at the values
		assertSame(snow, e.layer(5));
		assertEquals(13, snow.getIntensity());
		assertEquals(4, ((SeekBar) find(R.id.seekSpeed)).getProgress());
		assertEquals(10, ((SeekBar) find(R.id.seekIntensity)).getProgress());
		e.a.evtAddEffect(e.button());
		// After switching to rain, the speed bar set to 6 must keep its value when the panel
		// changes slot.
		e.a.evtEffecRain(find(R.id.effectsRoot));
		((SeekBar) find(R.id.seekSpeed)).setProgress(6);
		e.a.evtSwitchPopupPosition(find(R.id.btnSwitchPosition));
		assertEquals(6, ((SeekBar) find(R.id.seekSpeed)).getProgress());

		e.addSticker("hat"); // sticker sections still load while it runs
		assertTrue(animating(e));
		e.a.evtAddEffect(e.button());
		e.a.evtNoEffect(find(R.id.effectsRoot));
		assertNull(e.layer(5));
		// Undo brings the removed effect layer back and redo removes it again.
		e.a.evtUndo(e.a.findViewById(R.id.btnUndo));
		assertNotNull(e.layer(5));
		e.a.evtRedo(e.a.findViewById(R.id.btnRedo));
		assertNull(e.layer(5));
		// The first call clears invalidation left over from the redo, so the second sees only new
		// redraws.
		animating(e);
		assertFalse(animating(e)); // and stops
	}

	/** A stroke across the picture at height y: ten segments from x 20 to 300. */
	static void stroke(Editor e, int y) {
		// The moves at 48, 76, …, 300 give ten segments, the last ending exactly at 300.
		e.touch(DOWN, 20, y);
		for (int x = 48; x <= 300; x += 28)
			e.touch(MOVE, x, y);
		e.touch(UP, 300, y);
	}

	static void erase(Editor e, int x, int y) {
		// A move at the touch point and a one-pixel move give the eraser a short path to act on.
		e.touch(DOWN, x, y);
		e.touch(MOVE, x, y);
		e.touch(MOVE, x + 1, y);
		e.touch(UP, x + 1, y);
	}

	@Test
	public void freeDrawingPaintsErasesSetsWidthDeletesAndCloses() throws Exception {
		Editor e = new Editor();
		e.a.evtFreeDraw(e.button());
		stroke(e, 60);
		Bitmap f = e.frame();
		assertEquals(Color.WHITE, px(f, e, 250, 60)); // line colour
		assertEquals(Color.WHITE, px(f, e, 30, 60)); // from where the finger went down
		int glow = px(f, e, 250, 64);
		// The pixel four rows below the line must be clearly blue, more than 80 and over twice its
		// red.
		assertTrue(Color.blue(glow) > 80 && Color.blue(glow) > 2 * Color.red(glow)); // glow colour around it
		((Spinner) find(R.id.spStroke)).setSelection(12);
		// Runs the looper so the spinner's selection reaches its listener before the label and the
		// line are checked.
		idle();
		assertEquals("12", ((TextView) find(R.id.txtStrokeWidth)).getText().toString());
		// The width-12 line now covers y 64 in white.
		assertEquals(Color.WHITE, px(e.frame(), e, 250, 64));

		press(R.id.imgSelectEraser, DOWN);
		erase(e, 286, 60); // two erase areas pending before the next draw
		erase(e, 34, 60);
		e.frame(); // erases, the next frame shows it
		f = e.frame();
		// Near both erase points the white is gone while the middle of the line at 160 stays.
		assertNotEquals(Color.WHITE, px(f, e, 290, 60));
		assertNotEquals(Color.WHITE, px(f, e, 55, 60));
		assertEquals(Color.WHITE, px(f, e, 160, 60));

		press(R.id.imgSelectorTool, DOWN);
		e.touch(DOWN, 160, 100); // select mode draws nothing
		e.touch(MOVE, 200, 100);
		e.touch(UP, 200, 100);
		assertNotEquals(Color.WHITE, px(e.frame(), e, 180, 100));
		e.tap(160, 60); // selects the drawing and shows its tools
		assertEquals("bottom", e.popup());
		// Deleting removes the drawing layer, and its line no longer shows.
		press(R.id.imgExcluir, DOWN);
		assertNull(e.layer(6));
		assertNotEquals(Color.WHITE, px(e.frame(), e, 160, 60));

		e.a.evtFreeDraw(e.button());
		stroke(e, 60);
		assertEquals(Color.WHITE, px(e.frame(), e, 160, 60));
		// Closing the panel ends drawing mode, so the next stroke leaves nothing.
		press(R.id.btnClose, UP);
		assertEquals("none", e.popup());
		stroke(e, 100); // no longer drawing
		assertNotEquals(Color.WHITE, px(e.frame(), e, 250, 100));
	}

	/** Drags a finger over the colour dialog at (x%, y%): the new swatch shows the colour drawn there. */
	static int pick(int x100, int y100, int... actions) {
		// The latest dialog is the picker that the preceding press opened.
		Dialog d = ShadowDialog.getLatestDialog();
		ColorPickView v = d.findViewById(id.colorPick);
		// The picker is drawn into a bitmap before the touch, so the expected colour is what was
		// shown under the finger.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// Percentages become pixels by integer division; on a view 400 wide, 75 gives x 300.
		int x = v.getWidth() * x100 / 100, y = v.getHeight() * y100 / 100;
		for (int action : actions)
			press(v, action, x, y);
		assertClose(b.getPixel(x, y), swatch(d, id.viewNewColor));
		return b.getPixel(x, y);
	}

	static void close(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		idle();
	}

	static int swatch(Dialog d, int id) {
		// The swatch colour is read from its GradientDrawable background.
		return ((GradientDrawable) d.findViewById(id).getBackground()).getColor().getDefaultColor();
	}

	static void assertClose(int expected, int actual) {
		// Compares blue, green and red (shifts 0, 8 and 16) within 8 each; alpha is not compared.
		for (int shift = 0; shift < 24; shift += 8)
			assertEquals(expected >> shift & 255, actual >> shift & 255, 8);
	}

	@Test
	public void colourPickerPicksTheColourUnderTheFingerConfirmHandsItOnCancelDoesNot() throws Exception {
		Editor e = new Editor();
		e.a.evtFreeDraw(e.button());
		stroke(e, 60);
		press(R.id.imgLineColor, DOWN);
		// The old swatch opens on the line's present colour.
		assertEquals(Color.WHITE, swatch(ShadowDialog.getLatestDialog(), id.viewOldColor));
		int hue = pick(75, 42, DOWN, MOVE, UP); // right of the hue band's centre
		close(id.btnConfirmColor);
		assertClose(hue, px(e.frame(), e, 160, 60)); // the line takes it
		press(R.id.imgLineColor, DOWN);
		int grey = pick(25, 96, DOWN, UP); // a tap on the grey bar
		assertTrue(Color.red(grey) > 150 && Color.red(grey) < 230);
		close(id.btnCancelColor);
		// Cancel closes the dialog and the line keeps the earlier hue.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertClose(hue, px(e.frame(), e, 160, 60));
	}

	/** Changed pixels of the photo above the bottom panel, inside and outside a circle. */
	static int[] changed(Editor e, Bitmap a, Bitmap b, int cx, int cy, int r) {
		// Scans x 0–199 and y 0–149 of the picture; n[0] counts changed pixels within r of (cx,
		// cy), n[1] those outside.
		int[] n = new int[2];
		for (int y = 0; y < 150; y++)
			for (int x = 0; x < 200; x++)
				if (px(a, e, x, y) != px(b, e, x, y))
					n[(x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r ? 0 : 1]++;
		return n;
	}

	static Bitmap punch(Editor e, View fist) {
		// The DOWN is sent without running the looper, so the fist's animation can be seen before
		// it plays.
		e.send(DOWN, 100, 70);
		assertNotNull(fist.getAnimation()); // the fist slides in
		idle();
		e.touch(UP, 100, 70);
		assertFalse(fist.isShown());
		return e.frame();
	}

	@Test
	public void punchWarpsAroundTheTouchResetRestoresOkKeepsCancelDrops() throws Exception {
		Editor e = new Editor();
		e.addSticker("hat"); // (70,105)-(130,165)
		// The copy is taken before the punch so the later comparison shows that the warp reached
		// the sticker's bitmap too.
		Bitmap sticker = ((DragController) e.layer(3)).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
		e.a.evtStartPunch(e.button());
		TextView hint = find(R.id.txtTemporaryPopup);
		assertEquals(e.a.getString(R.string.punch_msg), hint.getText().toString());
		((SeekBar) find(R.id.punchSize)).setProgress(30); // radius 320 * 0.5 * 0.5 = 80
		Bitmap photo = e.frame();
		View fist = e.a.findViewById(R.id.imgPunch);
		Bitmap warped = punch(e, fist);
		// Radius 81 is one more than the set 80, so pixels on the rim count as inside.
		int[] n = changed(e, photo, warped, 100, 70, 81);
		assertTrue(n[0] > 1000);
		assertEquals(0, n[1]);
		assertFalse(sticker.sameAs(((DragController) e.layer(3)).getBitmap().copy(Bitmap.Config.ARGB_8888, false)));
		// Reset brings back the unwarped picture.
		press(R.id.btnReset, UP);
		assertArrayEquals(new int[2], changed(e, photo, e.frame(), 100, 70, 81));
		warped = punch(e, fist);
		press(R.id.btnOk, UP);
		assertEquals("none", e.popup());
		// OK keeps the warped picture and closes the panel.
		assertArrayEquals(new int[2], changed(e, warped, e.frame(), 100, 70, 81));
		e.tap(100, 70); // no longer punching: the touch selects the photo
		assertEquals(1, e.dv.getDragView().getTipo());

		e.a.evtStartPunch(e.button());
		photo = e.frame();
		// A wide radius of 200 makes sure this punch changed something before cancel is checked.
		assertNotEquals(0, changed(e, photo, punch(e, fist), 100, 70, 200)[0]);
		press(R.id.btnCancel, UP);
		assertEquals("none", e.popup());
		assertArrayEquals(new int[2], changed(e, photo, e.frame(), 100, 70, 81));
	}

	/** Pixels inside the selected layer's box (within its frame) that match. */
	static int count(Editor e, IntPredicate match) {
		// Insets by 3 px from the selected layer's screen box so that edge pixels are not counted.
		Bitmap f = e.frame();
		RectF r = e.dv.getDragView().getScreenPosition();
		int n = 0;
		for (int y = (int) r.top + 3; y < r.bottom - 3; y++)
			for (int x = (int) r.left + 3; x < r.right - 3; x++)
				n += match.test(px(f, e, x, y)) ? 1 : 0;
		return n;
	}

	static boolean white(int c) {
		// True when each of red, green and blue is at least 0xf0.
		return (c & 0xf0f0f0) == 0xf0f0f0;
	}

	static boolean blue(int c) {
		// c & 255 is the blue channel: blue must exceed red by 60 and green exceed red by 20.
		return (c & 255) > Color.red(c) + 60 && Color.green(c) > Color.red(c) + 20;
	}

	static boolean purple(int c) {
		return Color.red(c) > Color.green(c) + 60 && (c & 255) > Color.red(c) + 40;
	}

	static boolean grey(int c) {
		int r = Color.red(c);
		// Grey means channels within 12 of each other and red between 60 and 220, which leaves out
		// black and white.
		return Math.abs(r - Color.green(c)) < 12 && Math.abs((c & 255) - r) < 12 && r > 60 && r < 220;
	}

	@Test
	public void textToolsSizeTabsColoursOutlineWidthBoldAndItalicShowOnTheText() throws Exception {
		Editor e = new Editor();
		// Opens the text dialog; the positive button below adds the typed text as a layer.
		e.a.evtLoadText(e.dv);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText("Hello");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, e.dv.getDragView().getTipo());
		e.frame();
		e.touch(DOWN, 134, 120); // drag it below the photo, onto the black
		e.touch(MOVE, 134, 140);
		e.touch(MOVE, 134, 350);
		e.touch(UP, 134, 350);
		assertTrue(count(e, ToolsTest::white) > 20 && count(e, ToolsTest::blue) > 20); // fill, outline
		float width = e.sel().width;
		// Press and release zoom once; the text's width must grow.
		press(R.id.btnZoomIn, DOWN);
		press(R.id.btnZoomIn, UP);
		e.frame();
		assertTrue(e.sel().width > width);
		// The delete tab hides the size buttons.
		press(R.id.imgTabDelete, UP);
		assertNull(find(R.id.btnZoomIn));
		press(R.id.imgColorFill, DOWN);
		int fill = pick(50, 68, DOWN, MOVE, UP); // below the hue band's centre: purple
		close(id.btnConfirmColor);
		press(R.id.imgColorStroke, DOWN);
		int outline = pick(25, 96, DOWN, MOVE, UP); // the grey bar
		close(id.btnConfirmColor);
		assertTrue(purple(fill) && grey(outline));
		assertTrue(count(e, ToolsTest::purple) > 20 && count(e, ToolsTest::grey) > 20);
		// No white fill or blue outline remains, so both colours were replaced.
		assertEquals(0, count(e, ToolsTest::white) + count(e, ToolsTest::blue));
		((Spinner) find(R.id.spStroke)).setSelection(0);
		idle();
		assertEquals("0", ((TextView) find(R.id.txtStrokeWidth)).getText().toString());
		// Outline width 0 leaves no grey pixels.
		assertEquals(0, count(e, ToolsTest::grey));
		width = e.sel().width;
		press(R.id.imgBold, DOWN);
		e.frame();
		// Bold is set and widens the text.
		assertTrue(((TextState) e.sel()).bold && e.sel().width > width);
		press(R.id.imgItalic, DOWN);
		assertTrue(((TextState) e.sel()).italic);
		assertEquals(0xaacccccc, ((GradientDrawable) find(R.id.imgItalic).getBackground())
				.getColor().getDefaultColor());
	}

	@Test
	public void frameToolsSetHueBrightnessAndContrast() throws Exception {
		Editor e = new Editor();
		ImageItem gone = new ImageItem(); // a frame whose picture can't be read, as when its pack was removed
		gone.resources = e.a.getResources();
		gone.name = "moldura/gone.png";
		e.dv.setMoldure(gone);
		// The photo's red shows at (1,1) even though the frame picture could not be read.
		assertEquals(Color.RED, px(e.frame(), e, 1, 1)); // the photo shows, with no frame over it
		e.a.evtAddMoldure(e.button());
		((ViewGroup) ((ViewGroup) find(R.id.moldureList)).getChildAt(0)).getChildAt(0).performClick();
		// Runs the looper so the chosen frame is added as layer 4.
		idle();
		Bitmap plain = e.frame();
		// The frame layer uses the same colour bar as stickers.
		colourBar((ScreenItem) e.layer(4));
		assertFalse(plain.sameAs(e.frame()));
	}
}
