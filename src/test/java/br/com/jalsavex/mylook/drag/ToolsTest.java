package br.com.jalsavex.mylook.drag;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import br.com.jalsavex.mylook.drag.items.ScreenItem;
import br.com.jalsavex.mylook.drag.state.ShapeState;

import br.com.jalsavex.mylook.drag.effects.Effect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.looku.magiclookngdo.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {

	@Test
	public void touchSelectsTopmostLayerDragsItAndPlacesItsPopup() throws Exception {
		Editor e = new Editor();
		e.addSticker("hat"); // a dark square at (70,105)-(130,165) over the photo
		e.tap(260, 40); // empty space
		assertNull(e.dv.getDragView());
		assertEquals(View.GONE, e.panel(R.id.topPopup).getVisibility());
		assertEquals(View.GONE, e.panel(R.id.bottomPopup).getVisibility());
		e.tap(30, 20); // the photo, upper half: its popup goes to the bottom panel
		assertEquals(1, e.dv.getDragView().getTipo());
		assertEquals(View.VISIBLE, e.panel(R.id.bottomPopup).getVisibility());
		assertEquals(View.GONE, e.panel(R.id.topPopup).getVisibility());
		e.tap(100, 135); // sticker over the photo, lower half: top panel
		assertEquals(3, e.dv.getDragView().getTipo());
		assertEquals(View.VISIBLE, e.panel(R.id.topPopup).getVisibility());
		assertEquals(View.GONE, e.panel(R.id.bottomPopup).getVisibility());
		e.a.evtSwitchPopupPosition(Editor.find(R.id.btnSwitchPosition));
		assertEquals(View.GONE, e.panel(R.id.topPopup).getVisibility());
		assertEquals(View.VISIBLE, e.panel(R.id.bottomPopup).getVisibility());
		e.a.evtClosePopup(Editor.find(R.id.btnSwitchPosition));
		assertEquals(View.GONE, e.panel(R.id.bottomPopup).getVisibility());

		e.touch(MotionEvent.ACTION_DOWN, 100, 135);
		e.touch(MotionEvent.ACTION_MOVE, 120, 140);
		e.touch(MotionEvent.ACTION_MOVE, 140, 160);
		e.touch(MotionEvent.ACTION_MOVE, 160, 180);
		e.touch(MotionEvent.ACTION_UP, 160, 180);
		ShapeState moved = e.sel();
		assertTrue(moved.offsetX > 100 && moved.offsetY > 130);
		e.a.evtUndo(e.a.findViewById(R.id.btnUndo)); // the whole drag is one step
		assertEquals(70f, e.sel().offsetX, 0.01);
		assertEquals(105f, e.sel().offsetY, 0.01);
	}

	/** offsetX, offsetY, rotation, scaleX, scaleY of the selected layer. */
	static float[] pose(Editor e) {
		ShapeState s = e.sel();
		return new float[] { s.offsetX, s.offsetY, s.rotation, s.scaleX, s.scaleY };
	}

	static void assertSteps(float[] from, float[] to, int axis, float step, boolean once) {
		for (int k = 0; k < 5; k++) {
			float d = to[k] - from[k];
			if (k != axis)
				assertEquals("axis " + k, 0, d, 1e-4);
			else if (once)
				assertEquals(step, d, 1e-4);
			else
				assertTrue("repeats " + d, d / step > 1.5);
		}
	}

	@Test
	public void stickerToolsHoldButtonsTabsFlipDeleteAndColourBar() throws Exception {
		Editor e = new Editor();
		e.addSticker("hat");
		e.tap(100, 135);
		Editor.press(Editor.find(R.id.imgTabDelete), MotionEvent.ACTION_DOWN);
		Editor.press(Editor.find(R.id.imgTabDelete), MotionEvent.ACTION_UP);
		assertNull(Editor.find(R.id.btnZoomIn));
		assertNotNull(Editor.find(R.id.btnFlip));
		Editor.press(Editor.find(R.id.imgTabMove), MotionEvent.ACTION_UP);
		assertNull(Editor.find(R.id.btnFlip));
		int[] ids = { R.id.btnMoverEsquerda, R.id.btnMoverDireita, R.id.btnMoverCima, R.id.btnMoverBaixo,
				R.id.btnRotateEsquerda, R.id.btnRotateDireita, R.id.btnZoomIn, R.id.btnZoomOut,
				R.id.btnWidthMore, R.id.btnWidthLess, R.id.btnHeightMore, R.id.btnHeightLess };
		int[] axis = { 0, 0, 1, 1, 2, 2, 3, 3, 3, 3, 4, 4 };
		float[] step = { -1, 1, -1, 1, -1, 1, .01f, -.01f, .01f, -.01f, .01f, -.01f };
		for (int b = 0; b < ids.length; b++) {
			View button = Editor.find(ids[b]);
			float[] dir = new float[5];
			dir[axis[b]] = step[b];
			if (b == 6 || b == 7)
				dir[4] = step[b];
			float[] before = pose(e);
			Editor.press(button, MotionEvent.ACTION_DOWN);
			assertMoved(b, before, pose(e), dir, 1);
			int ax = axis[b];
			float st = step[b];
			Editor.await(() -> (pose(e)[ax] - before[ax]) / st >= 3); // repeats while held
			float[] held = pose(e);
			assertMoved(b, before, held, dir, Math.round((held[ax] - before[ax]) / st));
			Editor.press(button, MotionEvent.ACTION_UP);
			Thread.sleep(100);
			Editor.idle();
			float[] released = pose(e);
			Thread.sleep(200);
			Editor.idle();
			assertArrayEquals("stops on release " + b, released, pose(e), 1e-4f);
		}
		Editor.press(Editor.find(R.id.imgTabDelete), MotionEvent.ACTION_UP);
		Editor.press(Editor.find(R.id.btnFlip), MotionEvent.ACTION_DOWN);
		assertTrue(e.sel().flipped);
		SeekBar bar = Editor.find(R.id.hue);
		ScreenItem item = e.dv.getDragView().getScreenItem();
		int[] icons = { R.id.imgHue, R.id.imgBrilho, R.id.imgContrast };
		int[] max = { 360, 200, 200 };
		for (int k = 0; k < 3; k++) {
			Editor.press(Editor.find(icons[k]), MotionEvent.ACTION_DOWN);
			assertEquals(max[k], bar.getMax());
			assertEquals(k == 0 ? 180 : 100, bar.getProgress());
			bar.setProgress(40 + k);
		}
		assertArrayEquals(new float[] { 40, 41, 42 },
				new float[] { item.getHue(), item.getBrightness(), item.getContrast() }, 0);
		int dark = Editor.px(e.frame(), e, 100, 135);
		assertNotEquals(0xff222222, dark); // drawn with the new colours
		Editor.press(Editor.find(R.id.btnDelete), MotionEvent.ACTION_DOWN);
		assertNull(e.layer(3));
		e.tap(30, 20); // the photo's tools have no delete
		assertEquals(1, e.dv.getDragView().getTipo());
		assertNull(Editor.find(R.id.btnDelete));
	}

	static void assertMoved(int b, float[] from, float[] to, float[] dir, int times) {
		for (int k = 0; k < 5; k++)
			assertEquals("button " + b + " axis " + k, from[k] + times * dir[k], to[k], 1e-3);
	}

	/** Whether the effect task redraws the picture by itself within a while. */
	static boolean animating(Editor e) throws InterruptedException {
		shadowOf(e.dv).clearWasInvalidated();
		Thread.sleep(150);
		Editor.idle();
		return shadowOf(e.dv).wasInvalidated();
	}

	@Test
	public void weatherEffectAnimatesWithoutHoldingUpTasksAndItsPopupSetsWindSpeedAndAmount() throws Exception {
		Editor e = new Editor();
		android.graphics.Bitmap plain = e.frame();
		e.a.evtAddEffect(e.a.findViewById(R.id.btnCartoon));
		e.a.evtEffectSnow(Editor.find(R.id.effectsRoot));
		assertTrue(animating(e));
		assertFalse(plain.sameAs(e.frame()));
		Effect snow = (Effect) e.layer(5);
		int[] wind = { R.id.btnEsquerda, R.id.btnDireita, R.id.btnBaixo };
		int[] direction = { 6, -6, 0 };
		for (int k = 0; k < 3; k++) {
			Editor.press(Editor.find(wind[k]), MotionEvent.ACTION_DOWN);
			assertEquals(direction[k], snow.getDirection());
		}
		((SeekBar) Editor.find(R.id.seekSpeed)).setProgress(4);
		((SeekBar) Editor.find(R.id.seekIntensity)).setProgress(10);
		assertEquals(5, snow.getVelocity());
		assertEquals(13, snow.getIntensity());
		e.a.evtSwitchPopupPosition(Editor.find(R.id.btnSwitchPosition)); // the bars open at the values
		assertEquals(4, ((SeekBar) Editor.find(R.id.seekSpeed)).getProgress());
		assertEquals(10, ((SeekBar) Editor.find(R.id.seekIntensity)).getProgress());
		e.a.evtAddEffect(e.a.findViewById(R.id.btnCartoon));
		e.a.evtEffecRain(Editor.find(R.id.effectsRoot));
		((SeekBar) Editor.find(R.id.seekSpeed)).setProgress(6);
		e.a.evtSwitchPopupPosition(Editor.find(R.id.btnSwitchPosition));
		assertEquals(6, ((SeekBar) Editor.find(R.id.seekSpeed)).getProgress());

		e.addSticker("hat"); // sticker sections still load while it runs
		assertTrue(animating(e));
		e.a.evtAddEffect(e.a.findViewById(R.id.btnCartoon));
		e.a.evtNoEffect(Editor.find(R.id.effectsRoot));
		assertNull(e.layer(5));
		e.a.evtUndo(e.a.findViewById(R.id.btnUndo));
		assertNotNull(e.layer(5));
		e.a.evtRedo(e.a.findViewById(R.id.btnRedo));
		assertNull(e.layer(5));
		animating(e);
		assertFalse(animating(e));
	}

	/** A stroke across the picture at height y: ten segments from x 20 to 300. */
	static void stroke(Editor e, int y) {
		e.touch(MotionEvent.ACTION_DOWN, 20, y);
		for (int x = 48; x <= 300; x += 28)
			e.touch(MotionEvent.ACTION_MOVE, x, y);
		e.touch(MotionEvent.ACTION_UP, 300, y);
	}

	static void erase(Editor e, int x, int y) {
		e.touch(MotionEvent.ACTION_DOWN, x, y);
		e.touch(MotionEvent.ACTION_MOVE, x, y);
		e.touch(MotionEvent.ACTION_MOVE, x + 1, y);
		e.touch(MotionEvent.ACTION_UP, x + 1, y);
	}

	@Test
	public void freeDrawingPaintsErasesSetsWidthDeletesAndCloses() throws Exception {
		Editor e = new Editor();
		e.a.evtFreeDraw(e.a.findViewById(R.id.btnCartoon));
		stroke(e, 60);
		android.graphics.Bitmap f = e.frame();
		assertEquals(Color.WHITE, Editor.px(f, e, 250, 60)); // line colour
		int glow = Editor.px(f, e, 250, 64);
		assertTrue(Color.blue(glow) > 80 && Color.blue(glow) > 2 * Color.red(glow)); // glow colour around it
		android.widget.Spinner sp = Editor.find(R.id.spStroke);
		sp.setSelection(12);
		Editor.idle();
		assertEquals("12", ((android.widget.TextView) Editor.find(R.id.txtStrokeWidth)).getText().toString());
		assertEquals(Color.WHITE, Editor.px(e.frame(), e, 250, 64));

		Editor.press(Editor.find(R.id.imgSelectEraser), MotionEvent.ACTION_DOWN);
		erase(e, 286, 60); // two erase areas pending before the next draw
		erase(e, 34, 60);
		e.frame(); // erases, the next frame shows it
		f = e.frame();
		assertNotEquals(Color.WHITE, Editor.px(f, e, 290, 60));
		assertNotEquals(Color.WHITE, Editor.px(f, e, 55, 60));
		assertEquals(Color.WHITE, Editor.px(f, e, 160, 60));

		Editor.press(Editor.find(R.id.imgSelectorTool), MotionEvent.ACTION_DOWN);
		e.touch(MotionEvent.ACTION_DOWN, 160, 100); // select mode draws nothing
		e.touch(MotionEvent.ACTION_MOVE, 200, 100);
		e.touch(MotionEvent.ACTION_UP, 200, 100);
		assertNotEquals(Color.WHITE, Editor.px(e.frame(), e, 180, 100));
		e.tap(160, 60); // selects the drawing and shows its tools
		assertEquals(View.VISIBLE, e.panel(R.id.bottomPopup).getVisibility());
		Editor.press(Editor.find(R.id.imgExcluir), MotionEvent.ACTION_DOWN);
		assertNull(e.layer(6));
		assertNotEquals(Color.WHITE, Editor.px(e.frame(), e, 160, 60));

		e.a.evtFreeDraw(e.a.findViewById(R.id.btnCartoon));
		stroke(e, 60);
		assertEquals(Color.WHITE, Editor.px(e.frame(), e, 160, 60));
		Editor.press(Editor.find(R.id.btnClose), MotionEvent.ACTION_UP);
		assertEquals(View.GONE, e.panel(R.id.bottomPopup).getVisibility());
		stroke(e, 100); // no longer drawing
		assertNotEquals(Color.WHITE, Editor.px(e.frame(), e, 250, 100));
	}

	/** Drags a finger over the dialog's colour view at (x, y) and answers the colour drawn there. */
	static int pick(br.com.jalsavex.util.color.ColorPickView v, int x, int y) {
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888);
		v.draw(new android.graphics.Canvas(b));
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			Editor.press(v, action, x, y);
		return b.getPixel(x, y);
	}

	static int swatch(android.app.Dialog d, int id) {
		return ((android.graphics.drawable.GradientDrawable) d.findViewById(id).getBackground()).getColor()
				.getDefaultColor();
	}

	static void assertClose(int expected, int actual) {
		assertTrue(String.format("%08x vs %08x", expected, actual),
				Math.abs(Color.red(expected) - Color.red(actual)) < 8
						&& Math.abs(Color.green(expected) - Color.green(actual)) < 8
						&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
	}

	@Test
	public void colourPickerPicksTheColourUnderTheFingerConfirmHandsItOnCancelDoesNot() throws Exception {
		Editor e = new Editor();
		e.a.evtFreeDraw(e.a.findViewById(R.id.btnCartoon));
		stroke(e, 60);
		Editor.press(Editor.find(R.id.imgLineColor), MotionEvent.ACTION_DOWN);
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		br.com.jalsavex.util.color.ColorPickView v = d.findViewById(br.com.jalsavex.util.R.id.colorPick);
		int hue = pick(v, v.getWidth() * 3 / 4, (int) (v.getHeight() * 0.425f)); // right of the band's centre
		int newId = br.com.jalsavex.util.R.id.viewNewColor;
		assertClose(hue, swatch(d, newId));
		assertEquals(Color.WHITE, swatch(d, br.com.jalsavex.util.R.id.viewOldColor));
		d.findViewById(br.com.jalsavex.util.R.id.btnConfirmColor).performClick();
		Editor.idle();
		assertClose(hue, Editor.px(e.frame(), e, 160, 60)); // the line takes the colour

		Editor.press(Editor.find(R.id.imgLineColor), MotionEvent.ACTION_DOWN);
		d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		v = d.findViewById(br.com.jalsavex.util.R.id.colorPick);
		int grey = pick(v, v.getWidth() / 4, v.getHeight() - 10); // the grey bar
		assertClose(grey, swatch(d, newId));
		assertTrue(Color.red(grey) > 150 && Color.red(grey) < 230);
		d.findViewById(br.com.jalsavex.util.R.id.btnCancelColor).performClick();
		Editor.idle();
		assertFalse(d.isShowing());
		assertClose(hue, Editor.px(e.frame(), e, 160, 60));
	}

	/** Pixels of the photo's upper part (above the bottom panel) that differ, inside and outside a circle. */
	static int[] changed(Editor e, android.graphics.Bitmap a, android.graphics.Bitmap b, int cx, int cy, int r) {
		int[] n = new int[2];
		for (int y = 0; y < 150; y++)
			for (int x = 0; x < 200; x++)
				if (Editor.px(a, e, x, y) != Editor.px(b, e, x, y))
					n[(x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r ? 0 : 1]++;
		return n;
	}

	static android.graphics.Bitmap punch(Editor e, View fist) {
		e.send(MotionEvent.ACTION_DOWN, 100, 70);
		assertNotNull(fist.getAnimation()); // the fist slides in
		Editor.idle();
		e.touch(MotionEvent.ACTION_UP, 100, 70);
		assertEquals(View.GONE, fist.getVisibility());
		return e.frame();
	}

	@Test
	public void punchWarpsAroundTheTouchResetRestoresOkKeepsCancelDrops() throws Exception {
		Editor e = new Editor();
		e.a.evtStartPunch(e.a.findViewById(R.id.btnCartoon));
		android.widget.TextView hint = Editor.find(R.id.txtTemporaryPopup);
		assertEquals(e.a.getString(R.string.punch_msg), hint.getText().toString());
		((SeekBar) Editor.find(R.id.punchSize)).setProgress(30); // radius 320 * 0.5 * 0.5 = 80
		android.graphics.Bitmap photo = e.frame();
		View fist = e.a.findViewById(R.id.imgPunch);
		android.graphics.Bitmap warped = punch(e, fist);
		int[] n = changed(e, photo, warped, 100, 70, 81);
		assertTrue(n[0] > 1000);
		assertEquals(0, n[1]);
		Editor.press(Editor.find(R.id.btnReset), MotionEvent.ACTION_UP);
		assertArrayEquals(new int[2], changed(e, photo, e.frame(), 100, 70, 81));
		warped = punch(e, fist);
		Editor.press(Editor.find(R.id.btnOk), MotionEvent.ACTION_UP);
		assertEquals(View.GONE, e.panel(R.id.bottomPopup).getVisibility());
		assertArrayEquals(new int[2], changed(e, warped, e.frame(), 100, 70, 81));
		e.tap(100, 70); // no longer punching: the touch selects the photo
		assertEquals(1, e.dv.getDragView().getTipo());

		e.a.evtStartPunch(e.a.findViewById(R.id.btnCartoon));
		photo = e.frame();
		assertNotEquals(0, changed(e, photo, punch(e, fist), 100, 70, 200)[0]);
		Editor.press(Editor.find(R.id.btnCancel), MotionEvent.ACTION_UP);
		assertEquals(View.GONE, e.panel(R.id.bottomPopup).getVisibility());
		assertArrayEquals(new int[2], changed(e, photo, e.frame(), 100, 70, 81));
	}

	/** Pixels inside the selected layer's box (within its frame) that match. */
	static int count(Editor e, java.util.function.IntPredicate match) {
		android.graphics.Bitmap f = e.frame();
		android.graphics.RectF r = e.dv.getDragView().getScreenPosition();
		int n = 0;
		for (int y = (int) r.top + 3; y < r.bottom - 3; y++)
			for (int x = (int) r.left + 3; x < r.right - 3; x++)
				n += match.test(Editor.px(f, e, x, y)) ? 1 : 0;
		return n;
	}

	static boolean white(int c) {
		return Color.red(c) > 230 && Color.green(c) > 230 && Color.blue(c) > 230;
	}

	static boolean blue(int c) {
		return Color.blue(c) > Color.red(c) + 60 && Color.green(c) > Color.red(c) + 20;
	}

	static boolean purple(int c) {
		return Color.red(c) > Color.green(c) + 60 && Color.blue(c) > Color.red(c) + 40;
	}

	static boolean grey(int c) {
		return Math.abs(Color.red(c) - Color.green(c)) < 12 && Math.abs(Color.blue(c) - Color.green(c)) < 12
				&& Color.red(c) > 60 && Color.red(c) < 220;
	}

	static int pickAndConfirm(int x100, int y100) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		br.com.jalsavex.util.color.ColorPickView v = d.findViewById(br.com.jalsavex.util.R.id.colorPick);
		int c = pick(v, v.getWidth() * x100 / 100, v.getHeight() * y100 / 100);
		d.findViewById(br.com.jalsavex.util.R.id.btnConfirmColor).performClick();
		Editor.idle();
		return c;
	}

	@Test
	public void textToolsSizeTabsColoursOutlineWidthBoldAndItalicShowOnTheText() throws Exception {
		Editor e = new Editor();
		e.a.evtLoadText(e.dv);
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		((android.widget.EditText) shadowOf(d).getView()).setText("Hello");
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		Editor.idle();
		assertEquals(2, e.dv.getDragView().getTipo());
		e.frame();
		e.touch(MotionEvent.ACTION_DOWN, 134, 120); // drag it below the photo, onto the black
		e.touch(MotionEvent.ACTION_MOVE, 134, 140);
		e.touch(MotionEvent.ACTION_MOVE, 134, 350);
		e.touch(MotionEvent.ACTION_UP, 134, 350);
		assertTrue(count(e, ToolsTest::white) > 20 && count(e, ToolsTest::blue) > 20); // fill, outline
		float width = e.sel().size;
		Editor.press(Editor.find(R.id.btnZoomIn), MotionEvent.ACTION_DOWN);
		Editor.press(Editor.find(R.id.btnZoomIn), MotionEvent.ACTION_UP);
		e.frame();
		assertTrue(e.sel().size > width);
		Editor.press(Editor.find(R.id.btnMoverDireita), MotionEvent.ACTION_DOWN);
		Editor.press(Editor.find(R.id.btnMoverDireita), MotionEvent.ACTION_UP);
		assertEquals(101, e.sel().offsetX, 1e-4);
		Editor.press(Editor.find(R.id.imgTabDelete), MotionEvent.ACTION_UP);
		assertNull(Editor.find(R.id.btnZoomIn));
		Editor.press(Editor.find(R.id.imgColorFill), MotionEvent.ACTION_DOWN);
		int fill = pickAndConfirm(50, 68); // below the hue band's centre: purple
		Editor.press(Editor.find(R.id.imgColorStroke), MotionEvent.ACTION_DOWN);
		int outline = pickAndConfirm(25, 96); // the grey bar
		assertTrue(purple(fill) && grey(outline));
		assertTrue(count(e, ToolsTest::purple) > 20 && count(e, ToolsTest::grey) > 20);
		assertEquals(0, count(e, ToolsTest::white) + count(e, ToolsTest::blue));
		((android.widget.Spinner) Editor.find(R.id.spStroke)).setSelection(0);
		Editor.idle();
		assertEquals("0", ((android.widget.TextView) Editor.find(R.id.txtStrokeWidth)).getText().toString());
		assertEquals(0, count(e, ToolsTest::grey));
		width = e.sel().size;
		Editor.press(Editor.find(R.id.imgBold), MotionEvent.ACTION_DOWN);
		e.frame();
		assertTrue(((br.com.jalsavex.mylook.drag.state.TextState) e.sel()).bold && e.sel().size > width);
		Editor.press(Editor.find(R.id.imgItalic), MotionEvent.ACTION_DOWN);
		assertTrue(((br.com.jalsavex.mylook.drag.state.TextState) e.sel()).italic);
		assertEquals(0xaacccccc, ((android.graphics.drawable.GradientDrawable) Editor.find(R.id.imgItalic).getBackground())
				.getColor().getDefaultColor());
	}
}
