/*
 * Fits a source size into a percentage of a box, capping the enlargement, and gives the offsets
 * that centre the result in that box; fit must be called before the getters return anything
 * useful.
 */
package br.com.jalsavex.mylook.drag.face;

class LayoutScaler {

	float fitHeight;
	float fitWidth;
	float targetHeight;
	float targetWidth;
	float viewHeight;
	float viewWidth;
	float scaleX;
	float scaleY;
	float sourceWidth;
	float sourceHeight;

	public LayoutScaler(float width, float height) {
		this.sourceWidth = width;
		this.sourceHeight = height;
	}

	public float getOffsetX() {
		return (this.viewWidth / 2) - (this.fitWidth / 2) ;
	}
	
	/**
	 * Example: a 100x50 source fitted to 30% of 400x300 gets targets of 120x90 and scales of 1.2
	 * and 1.8, so the offsets are 140 and 105. A 20x20 source would get a scale of 6, capped to 2,
	 * and fit as 40x40.
	 */
	public void fit(float width, float height, float wPercentage,
			float hPercentage) {
		this.viewWidth = width;
		this.viewHeight = height;
		targetWidth = this.viewWidth * wPercentage;
		targetHeight = this.viewHeight * hPercentage;
		scaleX = targetWidth / sourceWidth;
		scaleY = targetHeight / sourceHeight;

		// caps the enlargement at twice the original size
		if (scaleX > 2) {
			scaleX = 2;
		}
		if (scaleY > 2) {
			scaleY = 2;
		}
		fitWidth = scaleX * sourceWidth;
		fitHeight = scaleY * sourceHeight;
	}

	public float getOffsetY() {
		return (this.viewHeight / 2) - (this.fitHeight / 2);
	}

	public float getFitHeight() {
		return fitHeight;
	}

	public float getFitWidth() {
		return fitWidth;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

}
