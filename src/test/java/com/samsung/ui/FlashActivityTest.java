/*
 * Checks that launching FlashActivity shows the start screen and stores the status that the local
 * status server answers. Each test runs with StatusServer listening on loopback port 8765; the
 * server is started before the test and stopped after it. awaitStart polls until the activity's
 * initialized flag is set.
 */
package com.samsung.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.looku.magiclookngdo.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

	@Before
	public void startServer() throws Exception {
		StatusServer.start(8765);
	}

	@After
	public void stopServer() {
		StatusServer.stop();
	}

	/** Waits for CheckTask's thread to answer, running the main looper meanwhile. */
	static void awaitStart(FlashActivity activity) throws InterruptedException {
		// Up to 200 rounds of 25 ms, about 5 s in all; idling the main looper each round lets
		// results posted back from CheckTask's thread run.
		for (int i = 0; i < 200 && !activity.initialized; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void launcherShowsStartScreenAndStoresServerStatus() throws Exception {
		FlashActivity activity = Robolectric.buildActivity(FlashActivity.class).setup().get();
		View tools = activity.findViewById(R.id.toolsLayout);
		assertNotNull(tools);
		assertEquals(View.VISIBLE, tools.getVisibility());
		assertNotNull(activity.findViewById(R.id.imgHowItWorks));
		awaitStart(activity);
		assertTrue(activity.initialized);
		// Read straight from the preferences to prove the answer was persisted and not only kept
		// in AppConfig.status.
		int saved = activity.getSharedPreferences("AppConfig", Context.MODE_PRIVATE).getInt("status", -1);
		// the server answers 1; CheckTask turns one trial in ten into the rating trial (3)
		assertTrue("saved status " + saved, saved == 1 || saved == 3);
		assertEquals(saved, AppConfig.status);
	}
}
