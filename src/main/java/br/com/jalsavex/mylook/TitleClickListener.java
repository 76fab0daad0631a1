package br.com.jalsavex.mylook;

import android.view.View;

/**
 * Forwards title clicks to the owning dialog's accordion toggle.
 */
class TitleClickListener implements View.OnClickListener{

	final DialogCartoon outer;
	
	TitleClickListener(DialogCartoon out){
		this.outer = out;
	}
	
	@Override
	public void onClick(View v) {
		
		outer.toggleSection(v);
		
	}

	
}
