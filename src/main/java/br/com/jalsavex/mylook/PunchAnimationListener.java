/*
 * Shows the punch image only while its slide animation runs. The image becomes visible at the
 * start; at the end the DrawView is asked to invalidate its effect and the image is hidden.
 */
package br.com.jalsavex.mylook;

import android.view.View;
import android.view.animation.Animation;

import br.com.jalsavex.mylook.image.ScaleImageView;

class PunchAnimationListener implements Animation.AnimationListener {

	private final ScaleImageView animatedView;
	final MyLookActivity activity;

	PunchAnimationListener(MyLookActivity activity, ScaleImageView animatedView) {
		this.activity = activity;
		this.animatedView = animatedView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.drawView.invalidateEffect();
		animatedView.setVisibility(View.GONE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		animatedView.setVisibility(View.VISIBLE);

	}

}
