/*
 * Shoots one arrow at speed 100 and angle 0.5 rad, then checks eight ticks against x = x0 +
 * 100·cos(0.5)·t and y = y0 − (100·sin(0.5)·t − 5t²), to within one pixel.
 */
package com.solbelor.dragon.object;

import static org.junit.Assert.assertEquals;

import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArrowTest {

	@Test
	public void arrowFiredAtAnAngleFollowsTheBallisticPath() {
		Play.loadedGame();

		ArrowList pool = new ArrowList();
		pool.shoot(100, 0.5F, 1, 1);
		Arrow arrow = (Arrow) pool.arrows.get(0);
		// The launch point is 92,333, scaled and cut to int as the arrow's start is.
		double startX = (int) (92f * Global.scaleX), startY = (int) (333f * Global.scaleY);
		for (int step = 1; step <= 8; step++) {
			// as BattleScene.update: time grows 0.5 a tick
			arrow.addTime();
			arrow.update();
			double t = step * 0.5;
			assertEquals(startX + 100 * Math.cos(0.5) * t, arrow.posX, 1.0);
			// For example, at t = 1 the arrow is 47.9 − 5 ≈ 42.9 px above the start.
			assertEquals(startY - (100 * Math.sin(0.5) * t - 5 * t * t), arrow.posY, 1.0);
		}
	}
}
