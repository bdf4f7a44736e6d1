/*
 * Dispatches spawning by enemy number and applies a level or a reset to all eight spawner types at
 * once. The Chaser, Runner and Descend spawn methods are static and are called through these
 * instances. WalkerSpawner's spawn is an instance method because it uses per-instance start
 * values.
 */
package com.solbelor.dragon.enemy;

public final class Spawners {
	private ChaserSpawner chaserSpawner;
	private SwoopSpawner swoopSpawner;
	private DiveSpawner diveSpawner;
	private RunnerSpawner runnerSpawner;
	private WalkerSpawner walkerSpawner;
	private ChargingSpawner chargingSpawner;
	private ArcSpawner arcSpawner;
	private DescendSpawner descendSpawner;

	public Spawners() {
		this.chaserSpawner = new ChaserSpawner();
		this.swoopSpawner = new SwoopSpawner();
		this.diveSpawner = new DiveSpawner();
		this.runnerSpawner = new RunnerSpawner();
		this.walkerSpawner = new WalkerSpawner();
		this.chargingSpawner = new ChargingSpawner();
		this.arcSpawner = new ArcSpawner();
		this.descendSpawner = new DescendSpawner();
	}

	public final void runSpawner(int num) {
		// num matches the kind each spawner passes to setStats, for example 1 for chasers and 8
		// for descenders; any other value does nothing.
		switch (num) {
		case 1:
			this.chaserSpawner.spawn();
			return;
		case 2:
			this.swoopSpawner.spawnSwoop();
			return;
		case 3:
			this.diveSpawner.spawnDive();
			return;
		case 4:
			this.runnerSpawner.spawn();
			return;
		case 5:
			this.walkerSpawner.spawn();
			return;
		case 6:
			this.chargingSpawner.spawn();
			return;
		case 7:
			this.arcSpawner.spawn();
			return;
		case 8:
			this.descendSpawner.spawn();
		default:
			return;
		}
	}

	public static void setLevel(int level) {
		// Every spawner reads the same level, so one call sets difficulty for all enemy types.
		ChaserSpawner.setDifficulty(level);
		SwoopSpawner.setDifficulty(level);
		DiveSpawner.setDifficulty(level);
		RunnerSpawner.setDifficulty(level);
		WalkerSpawner.setDifficulty(level);
		ChargingSpawner.setDifficulty(level);
		ArcSpawner.setDifficulty(level);
		DescendSpawner.setDifficulty(level);
	}

	public static void resetAll() {
		ChaserSpawner.reset();
		SwoopSpawner.reset();
		DiveSpawner.reset();
		RunnerSpawner.reset();
		WalkerSpawner.reset();
		ChargingSpawner.reset();
		ArcSpawner.reset();
		DescendSpawner.reset();
	}
}
