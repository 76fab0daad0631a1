/*
 * A cartoon layer that starts a background search for one face in its bitmap as soon as it is
 * built; getFace and hasFace expose the result.
 */
package br.com.jalsavex.mylook.drag.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.FaceDetector;

import br.com.jalsavex.mylook.drag.Cartoon;

public class FaceCartoon extends Cartoon {

	final private int layerType = 1;

	public FaceCartoon(Context context, Bitmap bitmap, short i) {
		super(context, bitmap, i);
		detectFace();
	}

	FaceDetector detector;
	FaceDetector.Face faces[];
	int faceCount = 0;

	/**
	 * With no bitmap, faces stays null and hasFace stays false; otherwise the detector is sized to
	 * the bitmap and looks for at most one face.
	 */
	private void detectFace() {
		Bitmap bmp = getBitmap();
		if (bmp != null) {
			detector = new FaceDetector(bmp.getWidth(), bmp.getHeight(), 1);
			faces = new FaceDetector.Face[1];

			// detects the face in the background; faces[0] stays null until it finishes
			new FaceDetectTask(this, bmp).execute(new String[] { "" });
		}
	}

	public FaceDetector.Face getFace() {
		if (faces != null) {
			return faces[0];
		}
		return null;
	}

	public boolean hasFace() {
		if (faces == null || faces[0] == null) {
			return false;
		}
		return true;
	}

	@Override
	public int getTipo() {
		return layerType;
	}
}
