/*
 * Possible origins of an image: internal, an external package or a folder.
 */
package br.com.jalsavex.mylook.image;

public enum ImageSourceType {
	INTERNAL,EXTERNAL_PACKAGE, EXTERNAL_FOLDER
}
