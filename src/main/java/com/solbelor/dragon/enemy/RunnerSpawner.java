/*
 * Creates kind-4 enemies just past the right edge at a random height. Their rewards, health and
 * speed live in static fields tuned by setDifficulty, scaleDown and reset.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.age.framework.global.Global;

public final class RunnerSpawner extends Spawner {
	private static int lowValue = 200;
	private static int midValue = 300;
	private static int highValue = 300;
	/**
	 * Each RunnerEnemy reads this on every update, so changing it affects enemies already moving.
	 */
	public static int speed = 5;
	private static final int startX = Global.screenWidth + 25;
	private static final int minY = (int) (40 * Global.scaleY);
	private static final int maxY = (int) (240 * Global.scaleY);

	protected static void spawn() {
		Enemy e = new RunnerEnemy();
		e.setStats(4, lowValue, midValue, highValue);

		int y;
		// Draws again until y is within minY to maxY inclusive.
		for (y = (int) ((double) Global.screenHeight * Math.random()); y < minY || y > maxY; y = (int) ((double) Global.screenWidth * Math
				.random())) {
			;
		}
		e.setPosition(startX, y);
		enemies.add(e);
	}

	public static void setDifficulty(int level) {
		// Example: level 50 gives speed 7 and health 500; each band spans 16 levels.
		if (level < 16) {
			speed = 5;
			highValue = 300;
		} else if (level >= 16 && level < 32) {
			speed = 6;
			highValue = 350;
		} else if (level >= 32 && level < 48) {
			speed = 6;
			highValue = 400;
		} else if (level >= 48 && level < 64) {
			speed = 7;
			highValue = 500;
		} else if (level >= 64 && level < 80) {
			speed = 7;
			highValue = 550;
		} else if (level >= 80 && level < 96) {
			speed = 8;
			highValue = 600;
		} else if (level >= 96) {
			speed = 8;
			highValue = 700;
		}

	}

	public static void scaleDown() {
		// Example: 200 becomes 10 and 300 becomes 15.
		lowValue = (int) ((double) lowValue * 0.05D);
		midValue = (int) ((double) midValue * 0.05D);
	}

	public static void reset() {
		lowValue = 200;
		midValue = 300;
		highValue = 300;
		speed = 5;
	}
}
