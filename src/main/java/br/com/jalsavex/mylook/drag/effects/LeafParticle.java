package br.com.jalsavex.mylook.drag.effects;

import android.graphics.Bitmap;

class LeafParticle {
	final LeafEffect owner;
	int rotation;
	float scale;
	double x, y;
	int opacity;
	int width, height;
	int halfWidth, halfHeight;
	double angle;
	double spinRate;

	Bitmap bitmap;

	LeafParticle(LeafEffect leafEffects) {
		owner = leafEffects;
		scale = 1.0f;
		rotation = 0;
	}

	public void update() {
		angle += Math.PI * (spinRate / 180.0);
		// Horizontal drift is the cosine sway plus the wind direction; a positive direction moves left.
		x -= Math.cos(angle) + owner.state.direction;
		y += owner.state.velocity;
		// Wraps to just above the top, one leaf height off screen.
		if (y >= owner.height) {
			y = -height;
		}
		if (x >= owner.width) {
			x = 1;
		}
		if (x <= -width) {
			x = owner.width - 1;
		}
	}

}
