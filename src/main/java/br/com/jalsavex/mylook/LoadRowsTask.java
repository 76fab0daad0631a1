/*
 * Loads one section's thumbs off the UI thread. doInBackground calls buildRows, whose
 * publishProgress shows the loading indicator through onProgressUpdate, and onPostExecute attaches
 * the rows. The raw AsyncTask types are cast to SectionHolder, so the task must be executed with
 * exactly one SectionHolder.
 */
package br.com.jalsavex.mylook;

import android.os.AsyncTask;
import android.view.View;

import org.looku.magiclookngdo.R;

class LoadRowsTask extends AsyncTask{

	final DialogCartoon owner;
	LoadRowsTask(DialogCartoon owner){
		this.owner = owner;
	}
	
	protected SectionHolder buildRows(SectionHolder... params) {
		SectionHolder section = params[0];
		// Published before the slow work, so the spinner hides the old thumbs while rows are
		// built. The update itself runs later on the UI thread.
		publishProgress(new SectionHolder[]{section});
		
		section.rows = owner.carregarItens(section);
		
		return section;
		
		
	}
	
	protected void showRows(SectionHolder section) {
		//esconde a progressbar
		section.titleView.findViewById(R.id.progressBar1).setVisibility(View.GONE);
		section.titleView.findViewById(R.id.txtLoading).setVisibility(View.GONE);

		owner.addRows(section.rowsContainer,section.rows);
		section.titleView.findViewById(R.id.layoutBitmaps).setVisibility(View.VISIBLE);

		// Only here does the section count as open, so the next header click collapses it.
		section.expanded = true;
		super.onPostExecute(section);
		
	}
	
	protected void showLoading(SectionHolder... sections) {
		SectionHolder section = sections[0];
		section.titleView.findViewById(R.id.layoutBitmaps).setVisibility(View.GONE);
		//mostra a progressbar
		section.titleView.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		section.titleView.findViewById(R.id.txtLoading).setVisibility(View.VISIBLE);
	
	}	
	
	@Override
	protected Object doInBackground(Object... params) {
		return buildRows((SectionHolder[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showRows((SectionHolder)result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		showLoading((SectionHolder[])values);
	}
 
}
