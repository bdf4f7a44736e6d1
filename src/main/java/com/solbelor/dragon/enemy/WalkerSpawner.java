/*
 * Creates kind-5 enemies at a fixed start point past the right edge. Their rewards, health and
 * speed are held in static fields changed by setDifficulty, scaleDown and reset.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.age.framework.global.Global;

public final class WalkerSpawner extends Spawner {
	private static int lowValue = 250;
	private static int midValue = 400;
	private static int highValue = 500;
	public static int speed = 4;
	/**
	 * These are instance fields, so spawn needs a constructed spawner and reads Global at
	 * construction time.
	 */
	private final int startX;
	private final int startY;

	public WalkerSpawner() {
		this.startX = Global.screenWidth + 25;
		this.startY = (int) (355 * Global.scaleY);
	}

	protected final void spawn() {
		Enemy e = new WalkerEnemy();
		e.setStats(5, lowValue, midValue, highValue);
		e.setPosition(this.startX, this.startY);
		enemies.add(e);
	}

	public static void setDifficulty(int level) {
		// Example: level 100 gives speed 8 and health 1000; from 112 up it is 9 and 1200.
		if (level < 16) {
			speed = 4;
			highValue = 500;
		} else if (level >= 16 && level < 32) {
			speed = 5;
			highValue = 550;
		} else if (level >= 32 && level < 48) {
			speed = 6;
			highValue = 600;
		} else if (level >= 48 && level < 64) {
			speed = 6;
			highValue = 700;
		} else if (level >= 64 && level < 80) {
			speed = 7;
			highValue = 750;
		} else if (level >= 80 && level < 96) {
			speed = 7;
			highValue = 800;
		} else if (level >= 96 && level < 112) {
			speed = 8;
			highValue = 1000;
		} else if (level >= 112) {
			speed = 9;
			highValue = 1200;
		}

	}

	public static void scaleDown() {
		// After truncation, 250 becomes 12 and 400 becomes 20.
		lowValue = (int) ((double) lowValue * 0.05D);
		midValue = (int) ((double) midValue * 0.05D);
	}

	public static void reset() {
		lowValue = 250;
		midValue = 400;
		highValue = 500;
		speed = 4;
	}
}
