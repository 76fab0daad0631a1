/*
 * Runs after a gallery image is copied and tells the cartoon tool, if one is open, that an image
 * was added.
 */
package br.com.jalsavex.mylook;

import br.com.jalsavex.util.Callback;

class ExternalCopyCallback implements Callback {
	final MyLookActivity activity;
	ExternalCopyCallback(MyLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
	
			if ( activity.cartoonTool != null ){
				activity.cartoonTool.onExternalImageAdded();
			}
	}
}
