/*
 * Spawns SwoopEnemy at a random height just past the right edge of the screen. Its static stats
 * and step are shared by all later spawns. setDifficulty raises them by level band, scaleDown
 * shrinks the lower two, and reset restores the starting values.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.age.framework.global.Global;

public final class SwoopSpawner extends Spawner {
	private static int lowValue = 100;
	private static int midValue = 150;
	private static int highValue = 150;

	/**
	 * SwoopEnemy reads this on every update, so a new value reaches enemies already in flight.
	 */
	public static int shiftStep = 4;

	private static final int startX = 25 + Global.screenWidth;

	private static final int minY = (int) (40.f * Global.scaleY);
	private static final int maxY = (int) (240.f * Global.scaleY);

	protected static void spawnSwoop() {
		Enemy enemy = new SwoopEnemy();
		int randomY = (int) (Global.screenHeight * Math.random());

		enemy.setStats(2, lowValue, midValue, highValue);

		// Draws again until the height lies between minY and maxY.
		while (randomY < minY || randomY > maxY)
			randomY = (int) (Global.screenWidth * Math.random());

		enemy.setPosition(startX, randomY);

		enemies.add(enemy);
	}

	// raises the step and the top stat with the level
	public static void setDifficulty(int level) {
		if (level < 16) {
			shiftStep = 4;
			highValue = 150;
		} else if (level >= 16 && level < 32) {
			shiftStep = 4;
			highValue = 175;
		} else if (level >= 32 && level < 48) {
			shiftStep = 5;
			highValue = 200;
		} else if (level >= 48 && level < 64) {
			// Identical to the previous band, so levels 32 to 63 play alike.
			shiftStep = 5;
			highValue = 200;
		} else if (level >= 64 && level < 80) {
			shiftStep = 5;
			highValue = 250;
		} else if (level >= 80 && level < 96) {
			shiftStep = 6;
			highValue = 300;
		} else if (level >= 96 && level < 112) {
			shiftStep = 7;
			highValue = 350;
		} else if (level >= 112) {
			shiftStep = 8;
			highValue = 450;
		}
	}

	// shrinks the two lower stats to 5%
	public static void scaleDown() {
		lowValue = (int) (lowValue * 0.05);
		midValue = (int) (midValue * 0.05);
	}

	public static void reset() {
		lowValue = 100;
		midValue = 150;
		highValue = 150;
		shiftStep = 4;
	}
}
