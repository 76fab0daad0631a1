/*
 * One rain drop's integer position. Each update moves it down by the owner's velocity plus 0 to 4
 * px and sideways against direction, wrapping at the view edges.
 */
package br.com.jalsavex.mylook.drag.effects;

import java.util.Random;

class RainDrop {

	final RainEffect owner;

	int x;
	int y;

	Random random;

	RainDrop(RainEffect effectiveSnowView) {

		owner = effectiveSnowView;
		random = new Random();
	}

	public void update() {
		y += (owner.state.velocity + random.nextInt(5));
		x -= owner.state.direction;
		if (y >= owner.height) {
			y = -owner.leftBitmap.getHeight();
		}
		if (x >= owner.width) {
			x = 1;
		}
		if (x <= -owner.leftBitmap.getWidth()) {
			x = owner.width - 1;
		}
	}

}
