/*
 * Drives the picture editor under Robolectric to check how the saved status decides the banner and
 * what the Add button does. Each test starts from the values reset() puts into shared static
 * fields. editor() then saves a status, shares a freshly written PNG to FlashActivity and builds
 * the MyEditionActivity that FlashActivity asked for. add() opens the Add menu and returns any
 * dialog shown. The outcome is read from AppConfig.status, the saved preference and the com.a.g
 * counters: wallOpened rises each time the offer wall opens, and points is what the points query
 * answers.
 */
package com.samsung.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.looku.magiclookngdo.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorWrapperTest {

	/**
	 * Gives each test its own folder for the picture files that editor() writes; the folder is
	 * removed after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * These fields are static, so they keep values from earlier tests in the same process;
	 * resetting them first makes a check such as wallOpened == 1 count only this test's clicks.
	 */
	@Before
	public void reset() {
		AppConfig.status = -1;
		RateHelper.clickCount = 0;
		com.a.g.points = 0;
		com.a.g.wallOpened = 0;
	}

	/** Shares a picture to the app with this saved status and starts the editor the start screen asks for. */
	ActivityController<MyEditionActivity> editor(int status) throws Exception {
		// The status is saved before FlashActivity is built, so its start-up finds it in the
		// AppConfig preferences.
		StartScreenTest.saveStatus(status);
		File png = tmp.newFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A 40x40 bitmap written out as a real PNG, so the file URI behind the shared intent
			// points at a decodable picture.
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png));
		// An ACTION_SEND carrying EXTRA_STREAM makes FlashActivity start the editor at once;
		// nextEditor takes that intent from the start queue and checks that it targets
		// MyEditionActivity.
		FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, send).setup().get();
		ActivityController<MyEditionActivity> c = Robolectric.buildActivity(MyEditionActivity.class,
				StartScreenTest.nextEditor(flash)).setup();
		// Runs work posted to the main thread, such as the banner's d() callback that p posts when
		// attached, before the caller inspects the editor.
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** Clicks the add button: answers the dialog shown (or null) after checking the add menu opened. */
	static AlertDialog add(MyEditionActivity a) {
		// Clearing the dialog record makes getLatestAlertDialog return null unless this click
		// opens a dialog, which is how callers tell that no prompt appeared.
		ShadowAlertDialog.reset();
		StartScreenTest.click(a, "Add");
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		assertTrue(StartScreenTest.find(menu.getContentView(), "Text") != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog == null || dialog.isShowing());
		return dialog;
	}

	@Test
	public void bannerShownWithStatusAboveZeroOnly() throws Exception {
		// With status 2 the editor's container gets the banner view p as its first child; with
		// status 0 the container stays empty.
		RelativeLayout container = (RelativeLayout) editor(2).get().findViewById(R.id.container);
		assertTrue(container.getChildAt(0) instanceof cn.boomp.android.ads.p);
		container = (RelativeLayout) editor(0).get().findViewById(R.id.container);
		assertEquals(0, container.getChildCount());
	}

	@Test
	public void offerTrialAsksToUnlockOnAdd() throws Exception {
		// Status 1: Add asks to unlock. Accepting opens the offer wall once (wallOpened 0 -> 1);
		// declining leaves the count at 1 and the status at 1, because points stay 0.
		MyEditionActivity activity = editor(1).get();
		AlertDialog dialog = add(activity);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, com.a.g.wallOpened);
		assertFalse(dialog.isShowing());
		dialog = add(activity);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, com.a.g.wallOpened);
		assertEquals(1, AppConfig.status);
	}

	@Test
	public void ratingTrialCopiesACommentOpensTheStoreAndUnlocksTheThirdTime() throws Exception {
		// Status 3: each Add asks to rate. Accepting shows a list, and choosing item i copies
		// RateHelper.comments[i] to the clipboard and opens the store page for this package.
		MyEditionActivity activity = editor(3).get();
		for (int i = 0; i < 3; i++) {
			// Checked at the start of each round, so the status must still be 3 before the third
			// choice.
			assertEquals(3, StartScreenTest.savedStatus());
			add(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
			ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			assertEquals(RateHelper.comments[i], clip.getPrimaryClip().getItemAt(0).getText().toString());
			assertEquals("market://details?id=" + activity.getPackageName(),
					shadowOf(activity).getNextStartedActivity().getDataString());
		}
		// After three rounds the status is 2, both in memory and in preferences. Add then shows no
		// dialog, and an editor started with status 0 shows none either.
		assertEquals(2, AppConfig.status);
		assertEquals(2, StartScreenTest.savedStatus());
		assertNull(add(activity));
		assertNull(add(editor(0).get()));
	}

	@Test
	public void pointsEarnedUnlockOnResume() throws Exception {
		// Status 1 with no points; the sleep lets start-up work settle, and the status must still
		// be 1 afterwards.
		ActivityController<MyEditionActivity> c = editor(1);
		Thread.sleep(300);
		assertEquals(1, AppConfig.status);
		assertEquals(1, StartScreenTest.savedStatus());
		// With points set to 5, the points query answers 5; spending through g.a(Context, int, f)
		// lowers points by the amount spent.
		com.a.g.points = 5;
		c.pause().resume();
		// The unlock finishes asynchronously, so this polls up to 100 times at 20 ms (about 2 s)
		// until the saved status is 2 and points are back to 0.
		for (int i = 0; i < 100 && (StartScreenTest.savedStatus() != 2 || com.a.g.points != 0); i++) {
			Thread.sleep(20);
		}
		assertEquals(2, AppConfig.status);
		assertEquals(2, StartScreenTest.savedStatus());
		assertEquals(0, com.a.g.points);
	}
}
