/*
 * Exercises the start screen FlashActivity: the status check and banner, the Back key, the photo
 * menu, picking or sharing a picture, and the About, Invite, Stickers and Share buttons. The
 * static helpers are shared with EditorWrapperTest. saveStatus and savedStatus write and read the
 * "status" entry of the AppConfig preferences. find and click locate views by their text, and
 * nextEditor checks that the next started intent targets MyEditionActivity. Most tests save status
 * 0 first, so start-up starts nothing and shows no banner.
 */
package com.samsung.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import br.com.jalsavex.mylook.ActivityAbout;
import br.com.jalsavex.util.gallery.FakeMediaStore;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.looku.magiclookngdo.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	@Before
	public void reset() {
		// These statics outlive a test in the same process, so each test starts with an unknown
		// status and zero offer counters.
		AppConfig.status = -1;
		com.a.g.points = 0;
		com.a.g.wallOpened = 0;
	}

	static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return app().getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
	}

	public static void saveStatus(int status) {
		prefs().edit().putInt("status", status).commit();
	}

	public static int savedStatus() {
		// The default -99 differs from every status the tests expect, so a check for -1 proves
		// that -1 was actually stored.
		return prefs().getInt("status", -99);
	}

	/** The view under root showing this text (buttons of the layouts carry no ids). */
	public static View find(View root, String text) {
		// Depth-first search: a text view with exactly this text matches itself; otherwise its
		// children are searched in order and the first match wins, so an earlier view hides a
		// later one with the same text. The result is null when nothing matches.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		View found = null;
		for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found = find(((ViewGroup) root).getChildAt(i), text);
		}
		return found;
	}

	public static void click(Activity a, String text) {
		// When no view shows the text, find returns null and this throws NullPointerException;
		// performClick returns false, failing the assertion, when the view has no click listener.
		assertTrue(text, find(a.getWindow().getDecorView(), text).performClick());
	}

	/** Opens the photo source menu and clicks one of its entries. */
	public static void clickPhotoMenu(Activity a, String entry) {
		click(a, "Photo");
		// The latest popup is the one the Photo click opened; clicking an entry must also dismiss
		// it.
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(find(popup.getContentView(), entry).performClick());
		assertFalse(popup.isShowing());
	}

	static FlashActivity startAndWait() throws InterruptedException {
		FlashActivity activity = Robolectric.buildActivity(FlashActivity.class).setup().get();
		// with status 0 nothing is started
		for (int i = 0; i < 200 && !activity.initialized && AppConfig.status != 0; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Start-up must have finished, unless status 0 was found, which starts nothing.
		assertTrue(activity.initialized || AppConfig.status == 0);
		return activity;
	}

	@Test
	public void statusCheckShowsBannerWithCloseAndMoreApps() throws Exception {
		// Stopped right after start-up, so the port is free for the next test that starts the
		// server.
		StatusServer.start(8765);
		FlashActivity activity;
		try {
			activity = startAndWait();
		} finally {
			StatusServer.stop();
		}
		// the server answers 1; CheckTask turns one trial in ten into the rating trial (3)
		assertTrue(savedStatus() == 1 || savedStatus() == 3);
		// the banner leaves the top bar (the photo button) uncovered
		assertTrue(activity.adView.getHeight() > 0);
		// The banner container's bottom edge must not reach below the top of the tool bar.
		assertTrue(activity.adContainer.getBottom() <= activity.findViewById(R.id.toolsLayout).getTop());
		assertEquals(View.VISIBLE, activity.closeButton.getVisibility());
		// Closing collapses the container to height 0 and hides the close button; the more-apps
		// button then opens the offer wall, which wallOpened counts.
		assertTrue(activity.closeButton.performClick());
		assertEquals(0, activity.adContainer.getLayoutParams().height);
		assertEquals(View.GONE, activity.closeButton.getVisibility());
		assertTrue(activity.moreButton.performClick());
		assertEquals(1, com.a.g.wallOpened);
	}

	@Test
	public void noBannerWithStatusZeroOrNoServerAndSavedStatusNotAskedAgain() throws Exception {
		// no server: the status stays unknown
		FlashActivity activity = startAndWait();
		// With no server answer the stored status is -1, and no banner container is created.
		assertEquals(-1, savedStatus());
		assertNull(activity.adContainer);
		// status 0 saved (the server is still down): not asked, no banner
		saveStatus(0);
		activity = startAndWait();
		assertEquals(0, AppConfig.status);
		assertNull(activity.adContainer);
		// status 2 saved: not asked (the server would answer 1), banner shown
		saveStatus(2);
		activity = startAndWait();
		assertEquals(2, AppConfig.status);
		assertEquals(2, savedStatus());
		assertNotNull(activity.adContainer);
	}

	@Test
	public void backAsksBeforeLeavingAndClosesAPopupFirst() throws Exception {
		saveStatus(0);
		FlashActivity activity = startAndWait();
		click(activity, "Photo");
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		// The first Back only dismisses the open photo popup and shows no dialog; the second Back
		// shows the leave dialog.
		pressBack(activity);
		assertFalse(popup.isShowing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		pressBack(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The positive button keeps the activity running; after a third Back, the negative button
		// finishes it.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		pressBack(activity);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	static void pressBack(Activity a) {
		// Both halves of a key press are sent; idling then runs anything the handling posted, such
		// as showing the dialog.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The intent of the editor started next, or null. */
	static Intent nextEditor(Activity a) {
		// Takes the next entry from the shadow's queue of started intents, so each call sees a
		// later start, or null when none is left.
		Intent next = shadowOf(a).getNextStartedActivity();
		if (next != null) {
			assertEquals(MyEditionActivity.class.getName(), next.getComponent().getClassName());
		}
		return next;
	}

	@Test
	public void takeAPhotoOpensTheEditorWithItsFile() throws Exception {
		saveStatus(0);
		FlashActivity activity = startAndWait();
		clickPhotoMenu(activity, "Camera");
		// The capture intent names its output file in EXTRA_OUTPUT, inside the public Pictures
		// folder. A cancelled result starts no editor, and an OK result passes that same path as
		// the "file" extra.
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), file.getParentFile());
		shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(nextEditor(activity));
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(file.getPath(), nextEditor(activity).getStringExtra("file"));
	}

	@Test
	public void pickFromTheGalleryOpensTheEditorWithFileOrStream() throws Exception {
		// Registers FakeMediaStore under the media authority, so the picked content URIs are
		// resolved by that provider.
		Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
		saveStatus(0);
		FlashActivity activity = startAndWait();
		clickPhotoMenu(activity, "Gallery");
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri withFile = FakeMediaStore.uri(1), noFile = FakeMediaStore.uri(FakeMediaStore.NO_FILE);
		// A cancelled result that has data and an OK result with no data both start nothing.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().setData(withFile));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
		assertNull(nextEditor(activity));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(withFile));
		// A URI that resolves to a file path opens the editor with that path in "file"; the other
		// two URIs are passed unchanged in "stream".
		assertEquals(FakeMediaStore.path(1), nextEditor(activity).getStringExtra("file"));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(noFile));
		assertEquals(noFile.toString(), nextEditor(activity).getStringExtra("stream"));
		Uri noRow = FakeMediaStore.uri(5);
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(noRow));
		assertEquals(noRow.toString(), nextEditor(activity).getStringExtra("stream"));
	}

	@Test
	public void aSharedPictureOpensTheEditor() throws Exception {
		saveStatus(0);
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// A shared picture opens the editor at once with its URI in the "stream" extra, without
		// waiting for start-up to finish.
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, picture);
		FlashActivity activity = Robolectric.buildActivity(FlashActivity.class, send).setup().get();
		assertEquals(picture.toString(), nextEditor(activity).getStringExtra("stream"));
	}

	@Test
	public void aboutRatesFollowsAndReturns() throws Exception {
		saveStatus(0);
		FlashActivity flash = startAndWait();
		click(flash, "About");
		Intent about = shadowOf(flash).getNextStartedActivity();
		// The intent the About click started is built into a real ActivityAbout, so its buttons
		// can be clicked.
		ActivityAbout activity = Robolectric.buildActivity(ActivityAbout.class, about).setup().get();
		click(activity, "Rate us");
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertTrue(rate.getDataString().endsWith("details?id=" + activity.getPackageName()));
		// the app to follow in is there
		click(activity, "Follow us");
		assertEquals("com.google.android.apps.plus", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		// it is missing: the web address opens in a browser
		shadowOf(app()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/100000000000000000000/posts"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = browser.activityInfo.name = "browser";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, browser);
		click(activity, "Follow us");
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
		// Back finishes the about screen.
		click(activity, "Back");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recommendSharesTheLinkAndAddOrShareAskForAPicture() throws Exception {
		saveStatus(0);
		FlashActivity activity = startAndWait();
		// Invite opens a chooser wrapping a plain-text ACTION_SEND whose text is the
		// share_app_link_skip string.
		click(activity, "Invite");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(activity.getString(R.string.share_app_link_skip), share.getStringExtra(Intent.EXTRA_TEXT));
		// With no picture loaded yet, Stickers and Share each only show a toast asking for one.
		click(activity, "Stickers");
		assertEquals(activity.getString(R.string.dialog_message_load_picture), ShadowToast.getTextOfLatestToast());
		click(activity, "Share");
		assertEquals(activity.getString(R.string.main_tutorial_cannotsave_yet), ShadowToast.getTextOfLatestToast());
	}
}
