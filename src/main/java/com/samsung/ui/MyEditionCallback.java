package com.samsung.ui;

class MyEditionCallback implements ResultCallback{
	final MyEditionActivity activity;
	
	MyEditionCallback(MyEditionActivity activity){
		this.activity = activity;
	}
	

	/**
	 * Closing a rate or unlock dialog also closes the activity's popup.
	 */
	public void onDismiss() {
		activity.dismissPopup();
	}
}
