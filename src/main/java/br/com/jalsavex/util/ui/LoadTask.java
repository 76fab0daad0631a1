package br.com.jalsavex.util.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls onTaskStateChanged on the main thread every given number of milliseconds until cancelled.
 * It ticks on a main-thread Handler, so it holds no AsyncTask executor while it runs.
 */
public class LoadTask implements Runnable {

	private final TaskListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int delay;

	public LoadTask(TaskListener listener) {
		this.listener = listener;
	}

	/** Starts ticking every delay milliseconds. */
	public void execute(int delay) {
		this.delay = delay;
		// A second execute while ticking starts another chain; cancel still stops both, since
		// removeCallbacks drops every posting of this runnable.
		handler.postDelayed(this, delay);
	}

	@Override
	public void run() {
		// Reposts before calling the listener, so a cancel made inside onTaskStateChanged removes
		// this post and the ticks stop.
		handler.postDelayed(this, delay);
		listener.onTaskStateChanged();
	}

	/** Stops the ticks and calls onTaskCancelled. */
	public void cancel(boolean mayInterruptIfRunning) {
		handler.removeCallbacks(this);
		listener.onTaskCancelled();
	}
}
