/*
 * Drives an enemy that moves in from the right at RunnerSpawner.speed every second update until it
 * reaches targetX, and fires LightLauncher shots once there. When gone it tilts and drops until it
 * is past exitY, and then it is marked dead.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.projectile.LightLauncher;

public final class RunnerEnemy extends Enemy {
	public RunnerEnemy() {
		this.frames3 = AnimFrames.createUniformFrames(BitmapCache.flyFourFrames, 2);
		this.addFrames(this.frames3);

		// A draw gives 150 to 249, so one pass ends the loop; scaleX is applied afterwards.
		while (this.targetX < 150 || this.targetX > 250) {
			this.targetX = (int) (100.0D * Math.random()) + 150;
		}

		this.targetX = (int) (this.targetX * Global.scaleX);
		this.bullets = new LightLauncher();
	}

	@Override
	public final void update() {
		super.update();
		if (!this.busy || this.gone) {
			++this.tick2;
			if (this.gone) {
				// tilt and fall off the screen
				if (this.tilt <= 80.0F) {
					this.tilt += 1.0F;
				}

				this.offsetY += 8;
				if (this.offsetX > stopX) {
					this.offsetX -= 4;
				}

				if (this.offsetY > exitY) {
					SoundPlayer.play(SoundPlayer.DROP_IN_WATER);
					this.dead = true;
				}
			} else {
				if (this.offsetX > this.targetX) {
					if (this.tick2 > 1) {
						this.offsetX -= RunnerSpawner.speed;
						this.tick2 = 0;
					}

					this.canFire = false;
				} else {
					this.canFire = true;
				}

			}
		}
	}
}
