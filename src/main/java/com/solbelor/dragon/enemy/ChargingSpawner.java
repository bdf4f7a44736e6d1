/*
 * Holds the stats and movement step shared by ChargingEnemy spawns. spawn places each new enemy
 * just past the right screen edge at a fixed scaled height. setDifficulty, scaleDown and reset
 * change the values that later spawns use.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.age.framework.global.Global;

public final class ChargingSpawner extends Spawner {
	private static int lowValue = 300;
	private static int midValue = 400;
	private static int highValue = 600;

	/**
	 * Every ChargingEnemy reads this on each update, so a change also speeds up enemies already on
	 * screen.
	 */
	public static int shiftStep = 5;

	private final static int startX = 25 + Global.screenWidth;
	private final static int startY = (int) (355.f * Global.scaleY);

	protected static void spawn() {
		Enemy enemy = new ChargingEnemy();

		enemy.setStats(6, lowValue, midValue, highValue);
		enemy.setPosition(startX, startY);

		enemies.add(enemy);
	}

	// raises the step and the top stat with the level
	public static void setDifficulty(int level) {
		if (level < 16) {
			shiftStep = 5;
			highValue = 600;
		} else if (level >= 16 && level < 32) {
			shiftStep = 6;
			highValue = 650;
		} else if (level >= 32 && level < 48) {
			shiftStep = 6;
			highValue = 700;
		} else if (level >= 48 && level < 64) {
			shiftStep = 7;
			highValue = 750;
		} else if (level >= 64 && level < 80) {
			shiftStep = 7;
			highValue = 800;
		} else if (level >= 80 && level < 96) {
			shiftStep = 7;
			highValue = 900;
		} else if (level >= 96) {
			shiftStep = 8;
			highValue = 1100;
		}
	}

	// shrinks the two lower stats to 5%
	public static void scaleDown() {
		// For example, 300 becomes 15 and 400 becomes 20; repeated calls keep shrinking the values
		// until reset.
		lowValue = (int) (lowValue * 0.05);
		midValue = (int) (midValue * 0.05);
	}

	public static void reset() {
		lowValue = 300;
		midValue = 400;
		highValue = 600;
		shiftStep = 5;
	}
}
