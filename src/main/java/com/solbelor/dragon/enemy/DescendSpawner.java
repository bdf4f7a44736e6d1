/*
 * Creates kind-8 enemies, whose starting place comes from the DescendEnemy constructor, and scales
 * their health with the level.
 */
package com.solbelor.dragon.enemy;

public final class DescendSpawner extends Spawner {
	private static int minValue = 400;
	private static int midValue = 500;
	private static int maxValue = 800;

	/**
	 * Kind 8. minValue becomes goldReward, midValue scoreReward and maxValue health.
	 */
	protected static void spawn() {
		Enemy e = new DescendEnemy();
		e.setStats(8, minValue, midValue, maxValue);
		enemies.add(e);
	}

	public static void setDifficulty(int level) {
		// Only health changes with the level; for example, level 100 gives 1300.
		if (level < 16) {
			maxValue = 800;
		} else if (level >= 16 && level < 32) {
			maxValue = 850;
		} else if (level >= 32 && level < 48) {
			maxValue = 900;
		} else if (level >= 48 && level < 64) {
			maxValue = 950;
		} else if (level >= 64 && level < 80) {
			maxValue = 1000;
		} else if (level >= 80 && level < 96) {
			maxValue = 1100;
		} else if (level >= 96 && level < 112) {
			maxValue = 1300;
		} else if (level >= 112) {
			maxValue = 1600;
		}

	}

	public static void scaleDown() {
		// The multiply truncates, so 400 becomes 20 and 500 becomes 25; repeated calls compound
		// until reset.
		minValue = (int) ((double) minValue * 0.05D);
		midValue = (int) ((double) midValue * 0.05D);
	}

	public static void reset() {
		minValue = 400;
		midValue = 500;
		maxValue = 800;
	}
}
