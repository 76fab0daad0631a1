/*
 * Holds an image name, its Resources and source type, INTERNAL by default.
 */
package br.com.jalsavex.mylook.image;

import android.content.res.Resources;

public class ImageItem {
	public Resources resources;
	public String name;
	public ImageSourceType sourceType = ImageSourceType.INTERNAL;
}
