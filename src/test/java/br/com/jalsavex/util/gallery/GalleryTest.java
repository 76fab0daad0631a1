/*
 * Tests the gallery flow against FakeMediaStore: GalleryActivity lists folders, FolderActivity
 * lists a folder's images, and each hands its pick back as an activity result. setUp registers the
 * provider, empties the SelectionStore singleton and writes status 0 to the "AppConfig"
 * preferences, so every test starts from the same state. Results are passed between the activities
 * by the test itself with receiveResult.
 */
package br.com.jalsavex.util.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.jalsavex.util.R;

import com.samsung.ui.FlashActivity;
import com.samsung.ui.MyEditionActivity;
import com.samsung.ui.StartScreenTest;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Before
	public void setUp() {
		// Registers the provider under the media authority, so the activities' media queries reach
		// FakeMediaStore.
		Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
		// The store is a singleton, so picks from an earlier test would otherwise remain.
		SelectionStore.getInstance().clear();
		// commit writes synchronously, so the value is in place before any activity starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("AppConfig", Context.MODE_PRIVATE).edit()
				.putInt("status", 0).commit();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// Runs queued main-looper work so the grids are filled before the test reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Taps the grid cell at position, as a user would. */
	static void tap(Activity a, int position) {
		GridView grid = (GridView) a.findViewById(R.id.imagesView);
		// getChildAt(position) takes the cell at that position from the first shown cell;
		// performItemClick returns true only when a click listener is set.
		assertTrue(grid.performItemClick(grid.getChildAt(position), position, 0));
	}

	static Intent folderIntent(Activity gallery, String bucket) {
		// Takes the latest intent the gallery started and checks that it opens FolderActivity on
		// the expected bucket.
		Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(FolderActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(bucket, intent.getStringExtra("bucketId"));
		return intent;
	}

	@Test
	public void withNoPickerTheOwnGalleryReturnsAPictureToTheEditor() {
		// Starting an activity the manifest does not declare now fails, so each started activity
		// is checked.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
		StartScreenTest.clickPhotoMenu(flash, "Gallery");
		Intent galleryIntent = shadowOf(flash).getNextStartedActivity();
		GalleryActivity gallery = start(GalleryActivity.class, galleryIntent);
		// Cell 1 is the Download folder (bucket 20), since folder rows follow the table order.
		tap(gallery, 1);
		Intent folderIntent = folderIntent(gallery, "20");
		FolderActivity folder = start(FolderActivity.class, folderIntent);
		// Image 3 is the only one in bucket 20.
		tap(folder, 0);
		assertTrue(folder.isFinishing());
		// Hands the folder's result back to the gallery, which then finishes with the picked URI.
		shadowOf(gallery).receiveResult(folderIntent, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
		assertTrue(gallery.isFinishing());
		assertEquals(FakeMediaStore.uri(3), shadowOf(gallery).getResultIntent().getData());
		shadowOf(flash).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		Intent editor = shadowOf(flash).getNextStartedActivity();
		assertEquals(MyEditionActivity.class.getName(), editor.getComponent().getClassName());
		// The editor receives the file path taken from the image's _data column.
		assertEquals(FakeMediaStore.path(3), editor.getStringExtra("file"));
	}

	@Test
	public void recycledFolderCellShowsItsOwnFolder() {
		GalleryActivity gallery = start(GalleryActivity.class, new Intent());
		GridView grid = (GridView) gallery.findViewById(R.id.imagesView);
		View cell = grid.getAdapter().getView(0, null, grid);
		// Passing the position-0 cell as convertView makes the adapter reuse it; it must then show
		// folder 20, not Camera.
		cell = grid.getAdapter().getView(1, cell, grid);
		assertEquals("Download", ((TextView) cell.findViewById(R.id.folderName)).getText().toString());
		assertEquals(Long.valueOf(20), ((GalleryEntity) cell.getTag()).bucketId);
	}

	@Test
	public void folderWithNoCursorOpensEmpty() {
		// The provider returns null for this bucket; the folder must still open, with an empty
		// grid.
		FolderActivity folder = start(FolderActivity.class, new Intent().putExtra("bucketId", FakeMediaStore.NO_CURSOR));
		assertEquals(0, ((GridView) folder.findViewById(R.id.imagesView)).getAdapter().getCount());
	}

	@Test
	public void multiSelectKeepsPicksAndShowsThemInTheStrip() {
		// landscape alone is no multi-select: no selection strip
		Intent landscape = new Intent().putExtra("galleryOrientation", "orientationHorizontal");
		assertEquals(View.GONE, start(GalleryActivity.class, landscape).findViewById(R.id.multiSelectedImages).getVisibility());
		Intent multi = new Intent().putExtra("EXTRA_SELECTION_TYPE", "multiselect").putExtra("galleryDone", "Done");
		GalleryActivity gallery = start(GalleryActivity.class, multi);
		LinearLayout strip = (LinearLayout) gallery.findViewById(R.id.multiSelectedImages);
		assertEquals(View.VISIBLE, strip.getVisibility());
		// Cell 0 is the Camera folder, bucket 10.
		tap(gallery, 0);
		Intent folderIntent = folderIntent(gallery, "10");
		FolderActivity folder = start(FolderActivity.class, folderIntent);
		tap(folder, 0);
		tap(folder, 1);
		// The repeated tap on image 1 adds no duplicate; the ids stay in pick order.
		tap(folder, 0);
		assertEquals(Arrays.asList("1", "2"), SelectionStore.getInstance().getSelectedIds());
		assertEquals(2, ((LinearLayout) folder.findViewById(R.id.multiSelectedImages)).getChildCount());
		// performClick returns true only when the Done label has a click listener.
		assertTrue(folder.findViewById(R.id.txtDone).performClick());
		shadowOf(gallery).receiveResult(folderIntent, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
		// The gallery's strip shows both picks once the folder's result arrives.
		assertEquals(2, strip.getChildCount());
		assertTrue(gallery.isFinishing());
		assertEquals(Arrays.asList("1", "2"), shadowOf(gallery).getResultIntent().getStringArrayListExtra("selectedItems"));
		// The store is emptied once the result has been handed out.
		assertTrue(SelectionStore.getInstance().getSelectedItems().isEmpty());
	}
}
