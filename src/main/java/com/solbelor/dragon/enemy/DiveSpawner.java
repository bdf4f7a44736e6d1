/*
 * Spawns DiveEnemy dragons just beyond the right screen edge at a random height. The static stats
 * and movement step are read by every DiveEnemy. setDifficulty picks the step and top stat by
 * level band, scaleDown cuts the two lower stats, and reset restores all four values.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.age.framework.global.Global;

public final class DiveSpawner extends Spawner {
	private static int lowValue = 150;
	private static int midValue = 200;
	private static int highValue = 200;

	public static int shiftStep = 4;

	private static final int startX = 25 + Global.screenWidth;

	private static final int minY = ((int) (40.f * Global.scaleY));
	private static final int maxY = ((int) (240.f * Global.scaleY));

	protected static void spawnDive() {
		Enemy enemy = new DiveEnemy();
		// First draw for the height; the loop below keeps drawing until the value falls between
		// minY and maxY.
		int randomY = (int) (Global.screenHeight * Math.random());

		enemy.setStats(3, lowValue, midValue, highValue);

		while (randomY < minY || randomY > maxY)
			randomY = (int) (Global.screenWidth * Math.random());

		enemy.setPosition(startX, randomY);

		enemies.add(enemy);
	}

	// raises the step and the top stat with the level
	public static void setDifficulty(int level) {
		// Bands are 16 levels wide; level 40, for example, gives step 5 and top stat 250.
		if (level < 16) {
			shiftStep = 4;
			highValue = 200;
		} else if (level >= 16 && level < 32) {
			shiftStep = 4;
			highValue = 225;
		} else if (level >= 32 && level < 48) {
			shiftStep = 5;
			highValue = 250;
		} else if (level >= 48 && level < 64) {
			shiftStep = 6;
			highValue = 300;
		} else if (level >= 64 && level < 80) {
			shiftStep = 6;
			highValue = 350;
		} else if (level >= 80 && level < 96) {
			shiftStep = 7;
			highValue = 400;
		} else if (level >= 96 && level < 112) {
			shiftStep = 8;
			highValue = 425;
		} else if (level >= 112) {
			shiftStep = 9;
			highValue = 500;
		}
	}

	// shrinks the two lower stats to 5%
	public static void scaleDown() {
		// 150 becomes 7 and 200 becomes 10, because the cast truncates.
		lowValue = (int) (lowValue * 0.05);
		midValue = (int) (midValue * 0.05);
	}

	public static void reset() {
		lowValue = 150;
		midValue = 200;
		highValue = 200;
		shiftStep = 4;
	}
}
