/*
 * Multiplies a caller's ColorMatrix by a hue rotation built from fixed luminance weights for red,
 * green and blue.
 */
package br.com.jalsavex.mylook.drag;

import android.graphics.ColorMatrix;
import android.util.FloatMath;

public class HueMatrix {
	private static float lumaRed = 0.213f;
	private static float lumaGreen = 0.715f;
	private static float lumaBlue = 0.072f;

	private static float clamp(float a, float max) {
		return Math.min(max, Math.max(-max, a));
	}

	/**
	 * Clamps degrees to [-180, 180] and skips zero. At 90 degrees, cos is 0 and sin is 1, so the
	 * first entry is 0.213 - 0.213 = 0; the alpha row and offsets stay identity.
	 */
	public static void rotateHue(ColorMatrix matrix, float degrees) {
		degrees = clamp(degrees, 180);
		final float radians = (float) Math.PI * (degrees / 180.0f);
		if (radians != 0) {
			final float cosR = FloatMath.cos(radians);
			final float sinR = FloatMath.sin(radians);

			final float[] rotateMatrix = new float[] {
					lumaRed + cosR * (1 - lumaRed) + sinR * (-lumaRed),
					lumaGreen + cosR * (-lumaGreen) + sinR * (-lumaGreen),
					lumaBlue + cosR * (-lumaBlue) + sinR * (1 - lumaBlue), 0, 0,
					lumaRed + cosR * (-lumaRed) + sinR * (0.143f),
					lumaGreen + cosR * (1 - lumaGreen) + sinR * (0.140f),
					lumaBlue + cosR * (-lumaBlue) + sinR * (-0.283f), 0, 0,
					lumaRed + cosR * (-lumaRed) + sinR * (-(1 - lumaRed)),
					lumaGreen + cosR * (-lumaGreen) + sinR * (lumaGreen),
					lumaBlue + cosR * (1 - lumaBlue) + sinR * (lumaBlue), 0, 0,
					0, 0, 0, 1, 0, 0, 0, 0, 0, 1 };

			matrix.postConcat(new ColorMatrix(rotateMatrix));
		}
	}
}
