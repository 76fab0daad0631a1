package com.samsung.ui;

/**
 * Told when a rate or unlock dialog goes away. Callers may pass null, and the listeners skip it.
 */
interface ResultCallback {
	
	/**
	 * 方法onDismiss
	 * 描述：消散通知
	 * */
	void onDismiss();
}
