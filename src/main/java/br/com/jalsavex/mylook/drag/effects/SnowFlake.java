/*
 * One snowflake's position, sway angle, alpha and oval size. update sways it by the cosine of a
 * growing angle, shifts it by direction and velocity, and wraps it around the view.
 */
package br.com.jalsavex.mylook.drag.effects;

class SnowFlake {

	final SnowFlakeEffect owner;
	double spinDegrees;
	double x;
	double y;
	double angle;
	int alpha;

	int width;
	int height;

	SnowFlake(SnowFlakeEffect snowfallView) {

		owner = snowfallView;

	}

	public void update() {
		angle += Math.PI * (spinDegrees / 180.0);

		x -= Math.cos(angle) + owner.state.direction;
		y += owner.state.velocity;

		if (y >= owner.height) {
			y = -5;
		}
		if (x >= owner.width) {
			x = 1;
		}
		if (x <= 0) {
			x = owner.width - 1;
		}

	}

}
