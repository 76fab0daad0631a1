/*
 * Loads the first image from the launching intent's extras. A "file" path goes to loadPicture, and
 * otherwise the "stream" value goes to loadFromStream. Any exception cancels the result and closes
 * the activity.
 */
package br.com.jalsavex.mylook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

class IntentLoaderRunnable implements Runnable {
	final MyLookActivity activity;

	IntentLoaderRunnable(MyLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// With no extras, getExtras returns null; the exception cancels the result and closes the screen.
			Bundle extras = this.activity.getIntent().getExtras();

			// Only the presence of "file" picks the path. With neither key present, a null stream
			// is passed to loadFromStream, which catches its own failures.
			if (extras.containsKey("file")) {
				String filePath = extras.getString("file");
				this.activity.loadPicture(filePath);
			} else {
				String stream = extras.getString("stream");
				System.out.println("EditionActivity.onCreate() : stream "
						+ stream);
				this.activity.loadFromStream(stream);

			}

		} catch (Exception e) {
			e.printStackTrace();
			Intent intent = new Intent();
			this.activity.setResult(Activity.RESULT_CANCELED, intent);
			this.activity.finish();
		}

	}

}
