/*
 * Drives an enemy that rises from startY to landY and fires HeavyLauncher shots. Once its health
 * is at most a third of maxHealth it stops firing, sinks back, waits and climbs again to keep
 * firing. Movement runs after Enemy.update and only while busy is false; dash and stun are turned
 * off.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.projectile.HeavyLauncher;

public final class DescendEnemy extends Enemy {
	private static final int startY = (int) (500 * Global.scaleY);
	private static final int landY = (int) (380 * Global.scaleY);
	private int hoverTicks;
	private boolean descending = true;
	private boolean ascending = false;

	public DescendEnemy() {
		this.frames3 = AnimFrames.createUniformFrames(BitmapCache.waterDragon4Frames, 2);
		this.addFrames(this.frames3);
		this.fireInterval = 2500;
		this.canDash = false;

		// The draw gives 320 to 459, so one pass always satisfies the test; the bound is in
		// unscaled units.
		while (this.offsetX < 320 || this.offsetX > 460) {
			this.offsetX = (int) (140.0D * Math.random()) + 320;
		}

		this.offsetX = (int) (this.offsetX * Global.scaleX);
		this.offsetY = startY;
		this.bullets = new HeavyLauncher();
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
				if (this.descending) {
					if (this.offsetY > landY) {
						--this.offsetY;
					} else {
						this.descending = false;
						this.canFire = true;
					}
				} else if (this.ascending) {
					if (this.offsetY > landY) {
						--this.offsetY;
					}

					this.canFire = true;
				} else if (this.health <= this.maxHealth / 3) {
					// sink out of reach when weakened, come back after a while
					this.canFire = false;
					// Example at scaleY 1: sinking from 380 by 2 per update reaches 500 after 60
					// updates. hoverTicks must then pass 400, so the enemy stays down for 401 more
					// updates.
					if (this.offsetY < startY) {
						this.offsetY += 2;
					} else {
						++this.hoverTicks;
						if (this.hoverTicks > 400) {
							this.hoverTicks = 0;
							this.ascending = true;
						}
					}
				}

			}
		}
	}
}
