/*
 * Builds one effect per type code, with size bounds given in dp and converted to whole pixels for
 * the view's display.
 */
package br.com.jalsavex.mylook.drag.effects;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class EffectFactory {
	private static int dpToPx(Resources res, int dp) {
		// applyDimension returns a float and the cast truncates it, so 3 dp at density 1.5 gives 4
		// px from 4.5.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				res.getDisplayMetrics());
	}

	// 0 = snow, 1 = leaves, 2 = rain
	public static Effect createEffect(int effectType, View targetView) {
		// Any code other than 0, 1 or 2 returns null. At density 2.0 the snow bounds become 6 to
		// 12 px, and the leaf and rain bounds become 6 to 20 px.
		Effect n = null;
		Resources res = targetView.getResources();
		if (effectType == 0) {
			n = new SnowFlakeEffect(
					(int) dpToPx(res, 3), (int) dpToPx(res, 6));
		} else if (effectType == 1) {
			n = new LeafEffect(res, (int) dpToPx(res, 3), (int) dpToPx(res, 10));
		}
		else if (effectType == 2) {
			n = new RainEffect(res, (int) dpToPx(res, 3), (int) dpToPx(res, 10));
		}

		return n;
	}

}
