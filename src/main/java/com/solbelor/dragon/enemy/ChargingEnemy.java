/*
 * A dragon that slides in from the right until it reaches a random stop point and may then fire.
 * Once gone, it is marked dead at once with a splash sound.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.age.framework.global.Global;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.projectile.ArcLauncher;

public final class ChargingEnemy extends Enemy {
	public ChargingEnemy() {
		frames3 = AnimFrames.createUniformFrames(
				BitmapCache.waterDragon2Frames, 2);
		addFrames(frames3);

		fireInterval = 2500;

		canDash = false;

		// Redraws the inherited targetX until it lies in 300..459, then scales it to the screen.
		while (targetX < 300 || targetX > 460)
			targetX = (300 + (int) (160 * Math.random()));

		targetX *= Global.scaleX;

		bullets = new ArcLauncher();
		canStun = false;
	}

	@Override
	public final void update() {
		super.update();

		// A busy enemy that is not gone skips movement and firing changes for this update.
		if (busy && !gone)
			return;

		tick2++;

		if (gone) {
			dead = true;
			SoundPlayer.play(SoundPlayer.DROP_IN_WATER);
		} else {
			if (offsetX > targetX) {
				// Moves only on every second update, by ChargingSpawner.shiftStep.
				if (tick2 > 1) {
					offsetX -= ChargingSpawner.shiftStep;
					tick2 = 0;
				}
			} else {
				canFire = true;
			}
		}
	}
}
