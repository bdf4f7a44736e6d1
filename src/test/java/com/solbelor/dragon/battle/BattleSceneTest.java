/*
 * Runs BattleScene and DripPool tick by tick with no device. Play.loadedGame loads the game
 * assets, and the static GameData and Spawner.enemies are reset by hand so that each test starts
 * from a known state.
 */
package com.solbelor.dragon.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbelor.dragon.GameData;
import com.solbelor.dragon.Play;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.enemy.Drip;
import com.solbelor.dragon.enemy.DripPool;
import com.solbelor.dragon.enemy.Enemy;
import com.solbelor.dragon.enemy.Spawner;
import com.solbelor.dragon.wave.WaveState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleSceneTest {

	@Test
	public void stageEndsWhenEveryEnemyOfItsScriptIsKilled() {
		Play.loadedGame();
		GameData.resetAll();
		GameData.stage = 1;
		// HP of 1,000,000 keeps the castle standing while the enemies advance unopposed.
		GameData.castleHp = GameData.castleMaxHp = 1000000;
		Spawner.enemies.clear();

		BattleScene scene = new BattleScene();
		WaveState waves = scene.waveState;
		int ticks = 0;
		// Updates until the waves stop spawning, at most 5000 ticks.
		do {
			scene.update();
		} while ((waves.needsReset || waves.spawning) && ++ticks < 5000);

		// stage 1: two waves of four
		assertEquals(8, Spawner.enemies.size());
		assertEquals(8, waves.enemiesLeft);
		assertFalse(scene.gameOver);

		// Kills every enemy but the first. 300 ticks let the dead be counted, so enemiesLeft falls
		// from 8 to 1 and the stage goes on.
		for (int i = 1; i < Spawner.enemies.size(); i++)
			((Enemy) Spawner.enemies.get(i)).health = 0;
		for (int i = 0; i < 300; i++)
			scene.update();
		assertEquals(1, waves.enemiesLeft);
		assertFalse(scene.gameOver);

		((Enemy) Spawner.enemies.get(0)).health = 0;
		// Only the last kill ends the stage and empties the spawner list.
		for (int i = 0; i < 300 && !scene.gameOver; i++)
			scene.update();
		assertTrue(scene.gameOver);
		assertEquals(0, waves.enemiesLeft);
		assertTrue(Spawner.enemies.isEmpty());
	}

	@Test
	public void aKilledDragonsFoodGrowsToFullSizeBeforeItLiesReady() {
		Play.loadedGame();
		GameData.isTutorialActive = false;
		DripPool pool = new DripPool();
		pool.spawn(100);
		Drip drip = (Drip) pool.drips.get(0);
		int full = BitmapCache.dieDragonBitmap.getWidth();

		// After 14 ticks the food is still active and narrower than the full bitmap.
		for (int i = 0; i < 14; i++)
			pool.update();
		assertTrue(drip.active);
		assertTrue(drip.bounds.width() < full);

		for (int i = 0; i < 200 && drip.active; i++)
			pool.update();
		assertFalse(drip.active);
		// One more update after the drip goes inactive is needed before its width reaches full
		// size.
		pool.update();
		assertEquals(full, drip.bounds.width());
	}
}
