/*
 * Handles Ok in the text-entry dialog. It turns the typed text into a draggable sticker through
 * CartoonFactory, adds it to the activity's DrawView and hides the soft keyboard.
 */
package br.com.jalsavex.mylook;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import br.com.jalsavex.mylook.drag.items.DragController;

class TextInputOkListener implements android.content.DialogInterface.OnClickListener {
	private final EditText input;
	final MyLookActivity activity;
	TextInputOkListener(MyLookActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text = input.getText().toString();
		System.out.println("EditionActivity.evtLoadText(...). valor digitado "
				+ text);
		// Text that is empty after trimming adds nothing and leaves the keyboard open. Text such
		// as "  hi " passes this check and keeps its spaces in the sticker.
		if (!(text.trim()).equals("")) {
			// The sticker is built with the application context and tagged with the DrawView's
			// current state.
			DragController sticker = CartoonFactory.createDragSticker(text,
					this.activity.getApplicationContext(),
					this.activity.drawView.getCurrentState());

			this.activity.drawView.addDragView(sticker);

			InputMethodManager imm = (InputMethodManager) this.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		}
	}
}
