/*
 * An enemy that flies left to a fixed stop at 130 scaled units and fires only once there. When
 * gone it tilts, falls 8 per update and dies with a splash below exitY.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.age.framework.global.Global;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.projectile.StaticLauncher;

public final class SwoopEnemy extends Enemy {
	public SwoopEnemy() {
		frames3 = AnimFrames.createUniformFrames(
				BitmapCache.flyTwoFrames, 2);
		addFrames(frames3);

		bullets = new StaticLauncher();

		targetX = (int) (130 * Global.scaleX);
	}

	@Override
	public final void update() {
		super.update();

		if (busy && !gone)
			return;

		tick2++;

		if (gone) {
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
			// Moves by SwoopSpawner.shiftStep on every second update, so the spawner's current
			// difficulty applies to it.
			if (offsetX > targetX) {
				if (tick2 > 1) {
					offsetX -= SwoopSpawner.shiftStep;
					tick2 = 0;
				}

				canFire = false;
			} else {
				canFire = true;
			}
		}
	}
}
