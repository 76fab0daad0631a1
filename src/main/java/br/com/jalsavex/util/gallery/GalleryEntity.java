/*
 * Holds one MediaStore image or folder row: its bucket name and id, file path and image id. It
 * also holds a thumbnail bitmap that stays null until ThumbnailLoadTask fills it.
 */
package br.com.jalsavex.util.gallery;

import android.graphics.Bitmap;

public class GalleryEntity {
	public int position;
	public Bitmap thumbnail;
	public String bucketName;
	public String filePath;
	public Long imageId;
	public Long bucketId;
	
	public GalleryEntity(int pos, String bucketName, String filepath, Long imageId, Long bucketId) {
		super();
		this.position = pos;
		this.bucketName = bucketName;
		this.filePath = filepath;
		this.imageId = imageId;
		this.bucketId = bucketId;
	}
	
	/**
	 * Leaves position at 0 and thumbnail null; loadFolders uses this form.
	 */
	public GalleryEntity(String bucketName, String filepath, Long imageId, Long bucketId) {
		super();
		this.bucketName = bucketName;
		this.filePath = filepath;
		this.imageId = imageId;
		this.bucketId = bucketId;
	}
	
	@Override
	public String toString() {
		return "GalleryEntity [id=" + imageId + ", bucketName=" + bucketName + ", filePath=" + filePath
				+ ", bucketId=" + bucketId + "]";
	}
}
