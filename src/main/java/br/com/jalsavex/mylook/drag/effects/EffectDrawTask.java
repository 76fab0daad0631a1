/*
 * Background loop that asks for a redraw about every 30 ms until cancelled or interrupted;
 * publishProgress hands the views to onProgressUpdate on the UI thread, which invalidates only the
 * first view.
 */
package br.com.jalsavex.mylook.drag.effects;

import android.os.AsyncTask;
import android.view.View;

public class EffectDrawTask extends AsyncTask {

	protected View executarDesenho(View... params) {
		publishProgress(params);
		try {
			while (!isCancelled()) {
				publishProgress(params);
				Thread.sleep(30);
			}
		} catch (InterruptedException e) {	
			e.printStackTrace();
		}
		return null;
	}

	protected void invalidateViews(View... params) {
		params[0].invalidate();
		super.onProgressUpdate(params);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return executarDesenho((View[])params);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		
		invalidateViews((View[])values);
	}

}
