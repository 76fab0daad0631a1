/*
 * Runs face detection for a FaceCartoon off the main thread, writing the found face and the count
 * straight into the owner's fields.
 */
package br.com.jalsavex.mylook.drag.face;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class FaceDetectTask extends AsyncTask {

	final FaceCartoon owner;
	private final Bitmap bitmap;

	FaceDetectTask(FaceCartoon faceCartoon, Bitmap bitmap) {
		super();
		this.owner = faceCartoon;
		this.bitmap = bitmap;
	}

	/**
	 * findFaces fills owner.faces in place, and the null return reaches onResult, which does
	 * nothing with it.
	 */
	protected String detectFaces(String... params) {
		owner.faceCount = owner.detector.findFaces(bitmap, owner.faces);
		return null;
	}

	protected void onResult(String result) {
	}

   @Override
protected  Object doInBackground (Object...transop)
	{
		
		return detectFaces( (String[]) transop);
	}

	@Override
	protected void onPostExecute(Object result) {
		onResult((String) result);
	}
}
