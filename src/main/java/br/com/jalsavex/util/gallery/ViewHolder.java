/*
 * Holds the thumbnail view of a ThumbnailAdapter cell, stored as that cell's tag.
 */
package br.com.jalsavex.util.gallery;

import android.widget.ImageView;

public class ViewHolder {
	public ImageView thumb;
}
