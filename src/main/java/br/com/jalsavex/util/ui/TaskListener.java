package br.com.jalsavex.util.ui;

/**
 * Receives the ticks of a LoadTask on the main thread.
 */
public interface TaskListener {

	void onTaskStateChanged();

	void onTaskCancelled();

	/**
	 * LoadTask never calls this; it calls only the other two.
	 */
	void onReset();
}
