/*
 * A flying enemy that moves left to a random stop point and fires only once it is there. After it
 * is gone it tilts, falls and drifts left, then dies with a splash once below exitY.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.age.framework.global.Global;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.projectile.SmallLauncher;

public final class DiveEnemy extends Enemy {
	public DiveEnemy() {
		frames3 = AnimFrames.createUniformFrames(
				BitmapCache.flyThreeFrames, 2);
		addFrames(frames3);

		// Keeps targetX in 140..239 before it is scaled to the screen.
		while (targetX < 140 || targetX > 240)
			targetX = 140 + (int) (100 * Math.random());

		targetX *= Global.scaleX;

		bullets = new SmallLauncher();
	}

	@Override
	public final void update() {
		super.update();

		if (busy && !gone)
			return;

		tick2++;

		if (gone) {
			// Tilt grows by one per update, to at most 81.
			if (tilt <= 80)
				tilt += 1;

			offsetY += 8;

			if (offsetX > stopX)
				offsetX -= 4;

			if (offsetY > exitY) {
				SoundPlayer.play(SoundPlayer.DROP_IN_WATER);
				dead = true;
			}
		} else {
			if (offsetX > targetX) {
				if (tick2 > 1) {
					offsetX -= DiveSpawner.shiftStep;
					tick2 = 0;
				}

				canFire = false;
			} else {
				canFire = true;
			}
		}
	}
}
