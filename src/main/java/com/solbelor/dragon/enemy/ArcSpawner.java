package com.solbelor.dragon.enemy;

/**
 * Spawns ArcEnemy dragons. The three stats are static, so every later spawn shares them until
 * reset() restores them.
 */
public final class ArcSpawner extends Spawner {
	private static int minValue = 350;
	private static int midValue = 450;
	private static int maxValue = 700;

	protected static void spawn() {
		Enemy enemy = new ArcEnemy();

		enemy.setStats(7, minValue, midValue, maxValue);

		enemies.add(enemy);
	}

	// raises the top stat with the level
	public static void setDifficulty(int level) {
		// Levels fall into bands of 16, and negative levels take the first band. Only maxValue
		// changes here.
		if (level < 16) {
			maxValue = 700;
		} else if (level >= 16 && level < 32) {
			maxValue = 750;
		} else if (level >= 32 && level < 48) {
			maxValue = 800;
		} else if (level >= 48 && level < 64) {
			maxValue = 850;
		} else if (level >= 64 && level < 80) {
			maxValue = 900;
		} else if (level >= 80 && level < 96) {
			maxValue = 1000;
		} else if (level >= 96 && level < 112) {
			maxValue = 1200;
		} else if (level >= 112) {
			maxValue = 1600;
		}
	}

	// shrinks the two lower stats to 5%
	public static void scaleDown() {
		// The cast truncates: 350 becomes 17 and 450 becomes 22. A second call gives 0 and 1, and
		// only reset() brings them back.
		minValue = (int) (minValue * 0.05);
		midValue = (int) (midValue * 0.05);
	}

	public static void reset() {
		minValue = 350;
		midValue = 450;
		maxValue = 700;
	}
}
