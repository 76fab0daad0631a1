/*
 * Launches FlashActivity against the local status server and waits up to about 5 s for start-up.
 * It then draws the whole window into a bitmap, writes it as target/start-screen.png, and prints
 * the status and the file path. NATIVE graphics mode makes Robolectric really render the views, so
 * the PNG holds the drawn screen.
 */
package com.samsung.ui;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: does the host's part of launching the app under Robolectric and saves
 * a screenshot of the start screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StatusServer.start(8765);
		try {
			FlashActivity activity = Robolectric.buildActivity(FlashActivity.class).setup().get();
			for (int i = 0; i < 100 && !activity.initialized; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			View root = activity.getWindow().getDecorView();
			// Sized from the decor view laid out by setup(), so the shot covers the full window.
			Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(shot));
			File file = new File("target/start-screen.png").getAbsoluteFile();
			try (FileOutputStream out = new FileOutputStream(file)) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("status " + AppConfig.status + ", start screen saved to " + file);
		} finally {
			// Stopping in finally frees port 8765 even when start-up or the file write throws.
			StatusServer.stop();
		}
	}
}
