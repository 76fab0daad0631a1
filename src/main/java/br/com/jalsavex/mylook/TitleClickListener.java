/*
 * Forwards a section header click to its DialogCartoon, passing the header view whose tag is the
 * section key.
 */
package br.com.jalsavex.mylook;

import android.view.View;

class TitleClickListener implements View.OnClickListener{

	final DialogCartoon owner;
	
	TitleClickListener(DialogCartoon owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		owner.toggleSection(v);
		
	}

	
}
