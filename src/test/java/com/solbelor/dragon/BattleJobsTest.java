package com.solbelor.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.battle.BattleScene;
import com.solbelor.dragon.boss.Boss;
import com.solbelor.dragon.enemy.Enemy;
import com.solbelor.dragon.enemy.Spawner;
import com.solbelor.dragon.object.Arrow;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The battle jobs played through the Play harness, as a player plays them. */
@RunWith(RobolectricTestRunner.class)
public class BattleJobsTest {
	final Play device = new Play();

	@After
	public void end() throws Exception {
		device.end();
	}

	/** To the menu, with a surface that is drawn as on a device (sprites take their bounds in draw); its holder. */
	Object startToMenu() throws Exception {
		device.boot();
		BattleScene.endStage(); // no boss stage left from an earlier test
		device.restart(); // a fresh process, up to the menu: the app's statics as they start
		return device.drawnSurface();
	}

	BattleScene battle() throws Exception {
		return device.battle();
	}

	/** The first living enemy on the screen, or null. */
	static Enemy target() {
		for (Object o : Spawner.enemies.toArray()) {
			Enemy e = (Enemy) o;
			if (e != null && !e.gone && e.getBounds().width() > 0 && e.getBounds().right < 840) {
				return e;
			}
		}
		return null;
	}

	/** Touch down and drag so the arrow's path (from 92,333; g 10) meets (x, y); less power for near targets. */
	void aim(int x, int y) throws Exception {
		double dx = x - 92, up = 333 - y, v = Math.min(200, Math.max(80, Math.hypot(dx, up) / 2)), g = 10;
		double a = Math.atan((v * v - Math.sqrt(v * v * v * v - g * (g * dx * dx + 2 * up * v * v))) / (g * dx));
		double len = v < 200 ? v + 0.5 : 210;
		device.touch(MotionEvent.ACTION_DOWN, 200, 300);
		for (int i = 1; i <= 5; i++) {
			device.pump(20);
			device.touch(MotionEvent.ACTION_MOVE, (float) (200 + len * i / 5 * Math.cos(a)), (float) (300 - len * i / 5 * Math.sin(a)));
		}
	}

	void release() throws Exception {
		device.touch(MotionEvent.ACTION_UP, 0, 0);
		device.pump(450);
	}

	void tap(int x, int y) throws Exception {
		device.run(new String[] { "tap", String.valueOf(x), String.valueOf(y) });
	}

	/** A saved game at this stage, continued: the upgrade panel, whose close button starts the stage. */
	void continueAt(int stage) throws Exception {
		GameData.isFirstTime = false;
		GameData.savedStage = stage;
		device.pump(100);
		tap(330, 290);
		device.until(() -> GameData.gameMode == 3, 5000);
		tap(760, 430);
		device.until(() -> GameData.gameMode == 1, 5000);
		assertEquals(stage, GameData.stage);
	}

	/** Fires at the first enemy on the screen until done holds. */
	void shootUntil(Callable<Boolean> done, long timeout) throws Exception {
		long end = System.currentTimeMillis() + timeout;
		while (!done.call() && System.currentTimeMillis() < end) {
			Enemy e = target();
			if (e == null) {
				device.pump(100);
				continue;
			}
			aim(e.getBounds().centerX() - 20, e.getBounds().centerY() - 5);
			release();
		}
	}

	@Test
	public void dragAimsReleaseFiresKillsPayAndTheClearedWaveEndsTheStage() throws Exception {
		startToMenu();
		tap(330, 355); // New Game
		device.until(() -> target() != null, 30000);

		int shots = GameData.achivementTotalArrowNum;
		Enemy e = target();
		aim(e.getBounds().centerX() - 20, e.getBounds().centerY() - 5);
		assertTrue(battle().aiming); // stage 1 draws the aiming trail
		release();
		assertEquals(shots + 1, GameData.achivementTotalArrowNum);
		shootUntil(() -> GameData.gold > 3000, 10000);
		assertEquals(3100, GameData.gold);
		assertEquals(100, GameData.score);

		device.until(() -> GameData.castleHp < GameData.castleMaxHp, 40000);
		assertTrue(GameData.castleHp < GameData.castleMaxHp);
		shootUntil(() -> GameData.gameMode == 2, 60000);
		assertEquals(2, GameData.gameMode);
		assertEquals(3800, GameData.gold);
	}

	@Test
	public void poisonAndParalysisArrowsOnceBoughtEachWithItsCooldown() throws Exception {
		startToMenu();
		GameData.savedPoisonArrowPowerLevel = 1;
		GameData.savedDizzyArrowPowerLevel = 1;
		continueAt(2);
		device.until(() -> target() != null, 30000);

		Enemy e = target();
		tap(437, 450);
		assertEquals(2, GameData.pickCount);
		aim(e.getBounds().centerX() - 20, e.getBounds().centerY() - 5);
		release();
		device.until(() -> e.poisoned, 2000);
		assertTrue(e.poisoned);
		assertEquals(1, GameData.pickCount);
		int shots = GameData.achivementTotalArrowNum;
		tap(437, 450); // cooling down: the release fires nothing
		aim(e.getBounds().centerX() - 20, e.getBounds().centerY() - 5);
		release();
		assertEquals(shots, GameData.achivementTotalArrowNum);

		tap(517, 450);
		aim(e.getBounds().centerX() - 20, e.getBounds().centerY() - 5);
		release();
		device.until(() -> e.stunned, 2000);
		assertTrue(e.stunned);
		assertEquals(shots + 1, GameData.achivementTotalArrowNum);
	}

	@Test
	public void magicCastsOnceTheMagesAreRecruitedEachWithItsCooldown() throws Exception {
		startToMenu();
		GameData.savedWindMagicManLevel = GameData.savedFireMagicManLevel = GameData.savedIceMagicManLevel = 1;
		GameData.savedWindMagicLevel = GameData.savedFireMagicLevel = GameData.savedIceMagicLevel = 5;
		GameData.savedLightMagicManLevel = 1;
		continueAt(2);
		device.until(() -> target() != null && target().getBounds().left < 350, 40000);
		Enemy e = target();
		tap(197, 450); // ice: the dragon is hit and driven back
		device.until(() -> e.retreating, 3000);
		assertTrue(GameData.achivementIce > 0);
		tap(117, 450); // wind blows them back
		device.until(() -> e.dashing, 2000);
		assertTrue(e.dashing);
		tap(117, 450);
		assertEquals(1, GameData.achivementWind);
		device.until(() -> target() != null && target().getBounds().left < 350, 40000);
		tap(277, 450); // fire
		device.until(() -> GameData.achivementFire > 0, 3000);
		assertTrue(GameData.achivementFire > 0);
		device.until(() -> target() != null, 30000);
		int gold = GameData.gold;
		tap(37, 450); // light strikes down what is on the screen
		device.until(() -> GameData.gold > gold, 5000);
		assertTrue(GameData.gold > gold);
		tap(37, 450);
		assertEquals(1, GameData.achivementLight);
	}

	/**
	 * Between two frames (the render thread holds the surface holder through each update and
	 * draw): drags so the arrow's steps meet the weak point before the boss's body, leading the
	 * point by the step it roams each frame, and releases. False when the point is hidden or no
	 * drag reaches it.
	 */
	boolean shootWeakPoint(Boss boss, Object frames) throws Exception {
		synchronized (frames) {
			int state = (Integer) Play.field(boss, Boss.class, "state"); // 0 stands, 1 roams, 2 dashes
			if (boss.dead || !boss.blink.visible || state == 2) {
				return false;
			}
			int stepX = state == 0 ? 0 : -2 * (Integer) Play.field(boss, Boss.class, "dirX");
			int stepY = state == 0 ? 0 : 2 * (Integer) Play.field(boss, Boss.class, "dirY");
			int best = 20, bestRight = 0, bestUp = 0; // the fewest steps to the point
			for (int right = 16; right <= 200; right++) {
				for (int up = 0; Math.hypot(right, up) <= 200; up++) {
					// the arrow as GameScene makes it from the drag
					double length = Math.sqrt(right * right + up * up);
					Arrow a = new Arrow(1, 1);
					a.speed = (int) length;
					a.angle = (float) -Math.asin(-up / length);
					a.prepare();
					// the k-th step is checked against the point and body as the frame before drew them
					Rect point = new Rect(boss.blink.getBounds()), body = new Rect(Boss.targetBounds);
					body.offset(stepX, stepY); // the body box is taken in the update, from the frame before
					for (int k = 1; k < best && !a.outOfBounds; k++) {
						a.addTime();
						a.update();
						if (BitmapUtils.intersects(a.bounds, point)) {
							best = k;
							bestRight = right;
							bestUp = up;
						} else if (!BitmapUtils.intersects(a.bounds, body)) {
							point.offset(stepX, stepY);
							body.offset(stepX, stepY);
							continue;
						}
						break;
					}
				}
			}
			if (bestRight == 0) {
				return false;
			}
			device.touch(MotionEvent.ACTION_DOWN, 200, 300);
			device.touch(MotionEvent.ACTION_MOVE, 200 + bestRight, 300 - bestUp);
			device.touch(MotionEvent.ACTION_UP, 0, 0);
			return true;
		}
	}

	@Test
	public void bossComesTakesDamageOnlyOnItsWeakPointAndPaysWhenItDies() throws Exception {
		Object frames = startToMenu();
		GameData.savedCastleLevel = 40; // the castle at its top level holds out against the escort
		GameData.savedCastleHp = 9000;
		continueAt(16);
		Boss boss = (Boss) Play.field(BattleScene.class, "stageController");
		device.until(() -> boss.getBounds().width() > 0 && boss.getBounds().right < 800 && !boss.blink.visible, 30000);
		aim(boss.getBounds().centerX(), boss.getBounds().centerY());
		release();
		assertEquals(300, boss.health);

		// the weak point shows while the boss roams or stands, and each hit shows it again; the
		// escort is shot down meanwhile, before it breaks the castle
		for (long end = System.currentTimeMillis() + 300000; !boss.dead && GameData.castleHp > 0 && System.currentTimeMillis() < end;) {
			Enemy e = target();
			if (shootWeakPoint(boss, frames)) {
				device.pump(450);
			} else if (e != null) {
				aim(e.getBounds().centerX() - 20, e.getBounds().centerY() - 5);
				release();
			} else {
				device.pump(40);
			}
		}
		assertTrue(boss.dead);
		// the pay, between the last frame before the stage is won and the one that wins it
		int[] before = null, after = null;
		for (long end = System.currentTimeMillis() + 30000; after == null && System.currentTimeMillis() < end; device.pump(10)) {
			synchronized (frames) {
				int[] now = { GameData.gold, GameData.food, GameData.score };
				if (BattleScene.stageWon) {
					after = now;
				} else {
					before = now;
				}
			}
		}
		assertEquals(before[0] + 10000, after[0]);
		assertEquals(before[1] + 100, after[1]);
		assertEquals(before[2] + 10000, after[2]);
	}

	@Test
	public void trainingPlaysEndlessWavesCountsNoAchievementsAndQuittingKeepsItsGold() throws Exception {
		startToMenu();
		for (int run = 1; run <= 2; run++) { // a second training pays as the first
			tap(565, 417);
			device.until(() -> device.scene() == 2, 5000);
			int gold = GameData.gold;
			int kills = GameData.achivementKill, arrows = GameData.achivementTotalArrowNum;
			shootUntil(() -> GameData.gold > gold, 30000);
			int paid = GameData.gold - gold; // a twentieth of the stage's reward (100 or 150)
			assertTrue(paid == 5 || paid == 7);
			assertEquals(kills, GameData.achivementKill);
			assertEquals(arrows, GameData.achivementTotalArrowNum);

			tap(830, 20);
			tap(487, 280);
			device.until(() -> device.scene() == 1, 5000);
			assertTrue(GameData.savedGold > gold);
			assertEquals(GameData.gold, GameData.savedGold);
		}
	}
}
