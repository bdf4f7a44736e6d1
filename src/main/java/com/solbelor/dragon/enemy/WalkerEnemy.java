/*
 * Drives an enemy that walks in from the right at WalkerSpawner.speed every second update until it
 * reaches targetX, then fires MediumLauncher shots. It ignores dash and stun, and when gone it is
 * marked dead at once with the drop-in-water sound.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.projectile.MediumLauncher;

public final class WalkerEnemy extends Enemy {
	public WalkerEnemy() {
		this.frames3 = AnimFrames.createUniformFrames(BitmapCache.waterDragon1Frames, 2);
		this.addFrames(this.frames3);
		this.fireInterval = 2500;
		this.canDash = false;

		// A draw gives 280 to 419, so one pass ends the loop; scaleX is applied afterwards.
		while (this.targetX < 280 || this.targetX > 420) {
			this.targetX = (int) (140.0D * Math.random()) + 280;
		}

		this.targetX = (int) (this.targetX * Global.scaleX);
		this.bullets = new MediumLauncher();
		this.canStun = false;
	}

	@Override
	public final void update() {
		super.update();
		if (!this.busy || this.gone) {
			++this.tick2;
			if (this.gone) {
				this.dead = true;
				SoundPlayer.play(SoundPlayer.DROP_IN_WATER);
			} else {
				if (this.offsetX > this.targetX) {
					if (this.tick2 > 1) {
						this.offsetX -= WalkerSpawner.speed;
						this.tick2 = 0;
					}
				} else {
					this.canFire = true;
				}

			}
		}
	}
}
