/*
 * Runs one battle screen. update() advances the level timer and waves, resolves arrows, fire and
 * ice pellets, and wind and light magic against enemies, pays rewards for removed enemies and
 * repairs the castle. During a boss stage it also resolves arrows against the boss and its
 * missiles, rockets and bombs. draw() paints the same objects back to front. Touch input flows
 * through onTouchDown, then fire and setSpeed while aiming, then onTouchUp, which either lets a
 * button consume the touch or launches a volley of the arrow type GameData.pickCount selects. Boss
 * state lives in static fields, so startStage, endStage and reset act on the Boss made by the most
 * recent constructor.
 */
package com.solbelor.dragon.battle;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.boss.Boss;
import com.solbelor.dragon.boss.Bomb;
import com.solbelor.dragon.boss.FloatingSprite;
import com.solbelor.dragon.boss.Missile;
import com.solbelor.dragon.boss.SparkManager;
import com.solbelor.dragon.boss.Wave;
import com.solbelor.dragon.button.FireMagicButton;
import com.solbelor.dragon.button.FirstModeButton;
import com.solbelor.dragon.button.IceMagicButton;
import com.solbelor.dragon.button.LightMagicButton;
import com.solbelor.dragon.button.SecondModeButton;
import com.solbelor.dragon.button.SelectorIndicator;
import com.solbelor.dragon.button.ThirdModeButton;
import com.solbelor.dragon.button.WindMagicButton;
import com.solbelor.dragon.enemy.BurstPool;
import com.solbelor.dragon.enemy.Drip;
import com.solbelor.dragon.enemy.DripPool;
import com.solbelor.dragon.enemy.Enemy;
import com.solbelor.dragon.enemy.Spawner;
import com.solbelor.dragon.enemy.Spawners;
import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.object.Arrow;
import com.solbelor.dragon.object.ArrowList;
import com.solbelor.dragon.object.Background;
import com.solbelor.dragon.object.BottomBlock;
import com.solbelor.dragon.object.Bowman;
import com.solbelor.dragon.object.Castle;
import com.solbelor.dragon.object.Crossbow;
import com.solbelor.dragon.object.Flag;
import com.solbelor.dragon.object.Forge;
import com.solbelor.dragon.object.LabMan;
import com.solbelor.dragon.object.LevelBanner;
import com.solbelor.dragon.object.Picker;
import com.solbelor.dragon.object.RepairMan;
import com.solbelor.dragon.object.WallBlock;
import com.solbelor.dragon.projectile.Projectile;
import com.solbelor.dragon.sprite.EffectRenderer;
import com.solbelor.dragon.sprite.Pellet;
import com.solbelor.dragon.sprite.PelletShot;
import com.solbelor.dragon.sprite.Ring;
import com.solbelor.dragon.sprite.WeaponManager;
import com.solbelor.dragon.attack.EffectPlayer;
import com.solbelor.dragon.util.Logger;
import com.solbelor.dragon.wave.WavePlayer;
import com.solbelor.dragon.wave.WaveResultScreen;
import com.solbelor.dragon.wave.WaveState;

import java.util.Iterator;
import java.util.List;

public final class BattleScene
{
	/**
	 * Counts updates since the last heal; once it reaches healInterval (12), repairSpeed is added
	 * to castleHp.
	 */
	private int healTick;
	/**
	 * Counts updates since the repair sound last played; the sound plays every regenInterval (50)
	 * updates while repairing.
	 */
	private int regenTimer;

	private final int healInterval = 12;

	private final int regenInterval = 50;

	private LevelBanner levelTimer;
	private Background backgroundLayer;
	private StatsOverlay hud;

	private Castle castle;
	private WallBlock wallBlock;
	private BottomBlock bottomBlock;

	private Flag flag;
	private LabMan  labMan;

	private Bowman      firstBowman;
	private Bowman      secondBowman;

	private Crossbow firstCrossbow;
	private Crossbow secondCrossbow;

	private RepairMan repairMan;
	private Forge    forge;

	private ArrowList   arrowPool;

	private Arrow       arrowShot;

	private Spawners    enemySpawner;

	private DripPool    dripPool;

	private Picker   picker;

	private WeaponManager    itemManager;

	private EffectRenderer     magicMen;

	private FirstModeButton attackButton1 = new FirstModeButton();
	private SecondModeButton attackButton2 = new SecondModeButton();
	private ThirdModeButton attackButton3 = new ThirdModeButton();
	private LightMagicButton lightMagicButton = new LightMagicButton();
	private IceMagicButton iceMagicButton = new IceMagicButton();
	private WindMagicButton windMagicButton = new WindMagicButton();
	private FireMagicButton fireMagicButton = new FireMagicButton();

	protected boolean paused = false;

	/**
	 * Static, so it is shared by every scene. Light magic increments it on each update it is
	 * active, and only values below 50 arm instantKill.
	 */
	public static int burstCount = 0;

	/**
	 * fire() sets this only when autoFire is on, and touch up clears it; the preview trail draws
	 * only while it holds on stage 1.
	 */
	public boolean  aiming        = false;
	public boolean  gameOver      = false;
	/**
	 * bonusActive and instantKill last one update. They are set after the enemy pass and cleared
	 * right after the next pass, so each on-screen enemy sees them once.
	 */
	protected boolean  bonusActive  = false;
	protected boolean  instantKill  = false;
	public boolean  autoFire      = true;

	private SparkManager explosionPool;

	private List            arrowList;

	private List            enemies;

	private List            drips;

	private List            effectList;

	/**
	 * stageWon and stageActive are static, so they outlive any one BattleScene; startStage and
	 * endStage both clear stageWon.
	 */
	public static boolean stageWon = false;

	private static boolean stageActive = false;

	public final int stateIdle = 0;

	public final int stateActive = 1;

	private final int defaultSpeed = 6;

	private final int defaultSize = 50;

	private static Boss stageController;

	private Rect pauseRect = new Rect();

	/**
	 * Set when a touch lands in pauseRect; the pause message goes out on the following touch up,
	 * not on the press.
	 */
	private boolean pausePressed = false;

	public BattleScene() {
		// Pause hot spot is the top-right corner, 50 units square scaled by the unit size. For
		// example, screenWidth 800 and scaleX 1.5 give left = 800 - 75 = 725.
		this.pauseRect.left = Global.screenWidth - (int)(50 * Global.scaleX);
		this.pauseRect.right = Global.screenWidth;
		this.pauseRect.top = 0;
		this.pauseRect.bottom = (int)(50 * Global.scaleY);

		this.levelTimer = new LevelBanner();
		this.levelTimer.reset();

		this.explosionPool = new SparkManager();

		this.hitEffects = new BurstPool();

		this.backgroundLayer = new Background();

		this.hud = new StatsOverlay();

		this.castle = new Castle();
		this.wallBlock = new WallBlock();
		this.bottomBlock = new BottomBlock();
		this.flag = new Flag();
		this.labMan = new LabMan();

		this.firstBowman = new Bowman();
		this.firstBowman.init(312);
		this.secondBowman = new Bowman();
		this.secondBowman.init(355);

		this.firstCrossbow = new Crossbow();
		this.firstCrossbow.init(313);
		this.secondCrossbow = new Crossbow();
		this.secondCrossbow.init(354);

		this.repairMan = new RepairMan();

		this.forge = new Forge();

		this.arrowPool = new ArrowList();

		// Preview arrow used only for the aiming trail. It is never in arrowList, so the collision
		// passes never see it.
		this.arrowShot = new Arrow(1, 1);

		this.enemySpawner = new Spawners();

		// These are the very list objects held by arrowPool and the static Spawner.enemies, so
		// clearing or locking either name affects both.
		this.arrowList = this.arrowPool.arrows;
		this.enemies = Spawner.enemies;

		this.picker = new Picker();

		this.dripPool = new DripPool();
		// Same list as dripPool.drips.
		this.drips = this.dripPool.drips;

		// Must exist before resetLevel, which reads it at once.
		this.waveState = new WaveState();

		resetLevel();

		this.itemManager = new WeaponManager();
		this.firePellets = this.itemManager.firePellets();
		this.icePellets = this.itemManager.icePellets();

		this.effectPlayer = new EffectPlayer();

		this.skillEffect = new SelectorIndicator();

		this.magicMen = new EffectRenderer();

		// Needs itemManager, so it must stay after the WeaponManager is created.
		clearInputs();

		// Replaces the static Boss used by startStage, endStage and reset.
		stageController = new Boss();

		resetLevel();
	}

	private EffectPlayer effectPlayer;

	private SelectorIndicator skillEffect;

	private List firePellets;

	private BurstPool hitEffects;

	private List icePellets;

	public WaveState waveState;

	public int remaining = 0;

	/**
	 * Points waveState at the wave for GameData.stage, resets each wave player and flags the state
	 * for reset with spawning off. A stage outside 1..waveCount leaves waveIndex unchanged.
	 */
	public void resetLevel() {
		WaveState waveState = this.waveState;
		int level = GameData.stage;
		if (level > 0 && level <= waveState.waveCount) {
			waveState.waveIndex = level - 1;
		}
		for (WavePlayer wavePlayer : (List<WavePlayer>) waveState.waves) {
			wavePlayer.reset();
		}
		waveState.needsReset = true;
		waveState.spawning = false;
		// Waves left, counting the current one: waveCount 10 and stage 3 give 10 - 3 + 1 = 8.
		this.remaining = this.waveState.waveCount - GameData.stage + 1;
	}
	/**
	 * Later calls cover earlier ones. Once gameOver is set, only the background, HUD and banner
	 * are painted.
	 */
	public void draw(Canvas canvas)
	{
		Background.draw(canvas);

		this.hud.draw(canvas);

		this.levelTimer.draw(canvas);

		if (!this.gameOver) {
			this.forge.draw(canvas);

			this.castle.draw(canvas);

			this.wallBlock.draw(canvas);

			this.bottomBlock.draw(canvas);

			Background.water.draw(canvas);

			this.flag.draw(canvas);

			this.firstCrossbow.draw(canvas);

			this.firstBowman.draw(canvas);

			this.labMan.draw(canvas);

			if (GameData.hasArrowTwo) {
				this.secondCrossbow.draw(canvas);

				this.secondBowman.draw(canvas);
			}
			if ((this.aiming) && GameData.stage == 1) {
				this.arrowShot.drawTrail(canvas);
			}

			for (Enemy enemy : (List<Enemy>) Spawner.enemies)
				enemy.draw(canvas);

			this.hitEffects.draw(canvas);

			this.effectPlayer.draw(canvas);

			ArrowList arrowPool = this.arrowPool;
			// Locks the same list that update() locks while it removes arrows, so drawing and
			// removal can't walk it at once from different threads.
			synchronized (arrowPool.arrows) {
				for (Arrow arrow : (List<Arrow>) arrowPool.arrows) {
					arrow.draw(canvas);
				}
			}

			synchronized (this.dripPool.drips) {
				for (Drip drip : (List<Drip>) this.dripPool.drips) {
					drip.draw(canvas);
				}
			}

			this.repairMan.draw(canvas);

			this.itemManager.draw(canvas);

			this.magicMen.draw(canvas);

			if (!GameData.isTutorialActive) {
				this.picker.draw(canvas);
			}

			// The boss appears only in a boss stage after the banner timer finishes; its sparks
			// stop drawing once it is dead.
			if ((stageActive) && (this.levelTimer.isFinished())) {
				stageController.draw(canvas);

				if (!stageController.dead) {
					this.explosionPool.draw(canvas);
				}
			}

			this.attackButton1.draw(canvas);
			this.attackButton2.draw(canvas);
			this.attackButton3.draw(canvas);
			this.lightMagicButton.draw(canvas);
			this.iceMagicButton.draw(canvas);
			this.windMagicButton.draw(canvas);
			this.fireMagicButton.draw(canvas);

			this.skillEffect.draw(canvas);
		}
	}

	/**
	 * Wave advancing runs even after gameOver, but everything below it is skipped then. Collisions
	 * are resolved before the win check, and the wave count drops only when an enemy is removed.
	 */
	public void update()
	{
		this.levelTimer.update();

		if (levelTimer.isFinished()) {
			waveState.advance();
		}

		if (this.gameOver) {
			return;
		}

		// A gone enemy skips every hit test but stays in the list until enemy.dead is set.
		Iterator enemyIterator = this.enemies.iterator();
		while (enemyIterator.hasNext()) {
			Enemy enemy = (Enemy) enemyIterator.next();
			if (!enemy.gone) {
				// Locked because draw() iterates this same list.
				synchronized (this.arrowList) {
					Iterator shotIterator = this.arrowList.iterator();
					while (shotIterator.hasNext()) {
						Arrow shot = (Arrow) shotIterator.next();
						// Blocked or out-of-bounds arrows deal no damage. A hitting arrow is
						// removed at once, so one arrow damages at most one enemy.
						if ((!shot.blocked) && (!shot.outOfBounds) && (BitmapUtils.intersects(shot.bounds, enemy.getBounds()))) {

							if(!GameData.isTutorialActive){
								GameData.achivementHitArrowNum ++;
							}

							enemy.health -= shot.power;

							// Type 2 poisons and type 3 stuns for dizzyArrowPower; any other type
							// only deals damage.
							switch (shot.type) {
								case 2:
									enemy.poisoned = true;
									break;
								case 3:
									enemy.stunned = true;
									enemy.stunDuration = GameData.dizzyArrowPower;
									enemy.effectShown = false;
									break;
							}

							SoundPlayer.play(SoundPlayer.hitSound);

							shotIterator.remove();

							this.hitEffects
									.spawn(enemy.getCenterX(), enemy.getCenterY());
						}
					}

				}
				// Each fire pellet is removed on its first hit, so it damages at most one enemy.
				// The burn is left to the enemy through burnPending.
				Iterator pelletShotIterator = this.firePellets.iterator();
				while (pelletShotIterator.hasNext()) {
					PelletShot pelletShot = (PelletShot) pelletShotIterator.next();
					if (BitmapUtils.intersects(pelletShot.getBounds(), enemy.getBounds())) {
						enemy.health -= pelletShot.damage;

						enemy.burnPending = true;
						pelletShotIterator.remove();

						if(!GameData.isTutorialActive){
							GameData.achivementFire ++;
						}
					}
				}

				// Each ice hit sets retreatDuration to iceMagicPower and clears retreatStarted,
				// even when it lands during a retreat.
				Iterator pelletIterator = this.icePellets.iterator();
				while (pelletIterator.hasNext()) {
					Pellet pellet = (Pellet) pelletIterator.next();
					if (BitmapUtils.intersects(pellet.getBounds(), enemy.getBounds())) {
						enemy.health -= pellet.damage;

						enemy.retreatDuration = GameData.iceMagicPower;
						enemy.retreating = true;
						enemy.retreatStarted = false;

						pelletIterator.remove();

						if(!GameData.isTutorialActive){
							GameData.achivementIce ++;
						}
					}
				}

				// Wind pushes only on-screen enemies, by Ring.pushSpeed.
				if ((this.bonusActive) && (enemy.onScreen)) {
					enemy.dashing = true;

					enemy.dashDistance = Ring.pushSpeed;
				}
				if ((this.instantKill) && (enemy.onScreen)) {
					// The health check below clamps the resulting negative health to 0.
					enemy.health -= 10000;
				}

				// Counts the kill and plays the sound once, because setting gone keeps this enemy
				// out of this block on later ticks.
				if (enemy.health <= 0) {

					if(!GameData.isTutorialActive){
						GameData.achivementKill ++;
					}

					enemy.health = 0;
					enemy.gone = true;

					SoundPlayer.play(SoundPlayer.killSound);
				}

				// Expired enemy projectiles cost the castle their points and are marked collided;
				// applyDefaults then refills the counters of idle castle pieces.
				this.effectList = enemy.bullets.projectiles;

				for (Projectile p : (List<Projectile>) this.effectList) {
					if (p.expired) {
						GameData.castleHp -= p.points;

						this.effectPlayer.spawn(p.getCenterX(),
								p.getCenterY());

						applyDefaults();

						SoundPlayer.play(SoundPlayer.castleHitSound);

						p.collided = true;
					}
				}
			}

			// Rewards are paid only here, when the enemy is removed: gold and the result total by
			// goldReward, score by scoreReward. One enemy is taken off the wave count and a drip
			// appears below it.
			if (enemy.dead) {
				enemyIterator.remove();

				WaveResultScreen.topLeftValue +=  enemy.goldReward;
				GameData.gold += enemy.goldReward;
				GameData.score += enemy.scoreReward;

				this.waveState.enemiesLeft -= 1;

				this.dripPool.spawn(enemy.getCenterX());

			}
		}

		this.bonusActive = false;
		this.instantKill = false;

		// A boss stage ends only when stageWon is set and the banner timer has finished. A normal
		// level ends when the wave count reaches 0 after the timer, and never during the tutorial.
		if (stageActive) {
			if ((stageWon) && (this.levelTimer.isFinished())) {
				this.gameOver = true;
				stageActive = false;
			}
		}	else if ((!GameData.isTutorialActive) && ((this.waveState.enemiesLeft <= 0) && (this.levelTimer.isFinished()))) {
			this.gameOver = true;
		}

		// slowly repair the castle while the upgrade is owned
		if ((GameData.hasRepairUpgrade) && (GameData.castleHp < GameData.castleMaxHp)) {
			this.repairMan.showing = true;
			// Example: repairSpeed 2 adds 2 every 12 updates, so 10 per 60 updates, while the
			// sound plays every 50 updates.
			this.healTick += 1;
			this.regenTimer += 1;
			if (this.healTick >= this.healInterval) {
				GameData.castleHp += GameData.repairSpeed;

				this.healTick = 0;
			}
			if (this.regenTimer >= this.regenInterval) {
				this.regenTimer = 0;
				SoundPlayer.play(SoundPlayer.repairSound);
			}
			// Clamps an overshoot: max 100, hp 99 and repairSpeed 2 would give 101. It also resets
			// both counters so the next repair starts a fresh interval.
			if (GameData.castleHp >= GameData.castleMaxHp) {
				GameData.castleHp = GameData.castleMaxHp;

				this.repairMan.showing = false;

				this.healTick = (this.regenTimer = 0);
			}

		}

		// send the picker after the first free drip lying right under it
		if ((!GameData.isTutorialActive) && (!this.picker.isPicking))
			synchronized (this.drips) {
				for (Drip drip : (List<Drip>) this.drips) {
					if (drip.active) {
						continue;
					}
					// Only a drip within 3 pixels of the picker's centre counts, and only the first
					// one per tick. No search runs while the picker is already picking.
					if (Math.abs(drip.bounds.centerX()
							- this.picker.getBounds().centerX()) < 3) {
						this.picker.setTarget(drip);
						this.picker.isPicking = true;
						break;
					}

				}

			}
		this.hitEffects.update();

		this.castle.update();
		this.wallBlock.update();
		this.bottomBlock.update();

		this.flag.update();

		this.firstCrossbow.update();
		this.secondCrossbow.update();

		this.firstBowman.update();
		this.secondBowman.update();

		this.labMan.update();

		this.effectPlayer.update();

		// Out-of-bounds arrows are removed here under the lock draw() uses, including arrows the
		// boss pass flagged on the previous tick.
		ArrowList arrowPool = this.arrowPool;
		synchronized (arrowPool.arrows)
		{
			Iterator arrowIterator = arrowPool.arrows.iterator();

			while (arrowIterator.hasNext()) {
				Arrow arrow = (Arrow)arrowIterator.next();
				if (arrow.outOfBounds) {
					arrowIterator.remove();
				}
				arrow.addTime();

				arrow.update();
			}
		}

		this.dripPool.update();

		for (Enemy enemy : (List<Enemy>) Spawner.enemies) {
			enemy.update();
		}

		this.repairMan.update();
		this.forge.update();

		if (!GameData.isTutorialActive) {
			this.picker.update();
		}
		// Fire, ice and light magic fire on every update while both their flag and ownership hold;
		// only wind clears its own flag.
		if ((GameData.isFireMagicActive) && (GameData.hasFireMagic)) {
			this.itemManager.activate(1);
			this.itemManager.fire(1);
		}

		if ((GameData.isIceMagicActive) && (GameData.hasIceMagic)) {
			this.itemManager.activate(2);
			this.itemManager.fire(2);
		}

		// isWindMagicActive is cleared right away, so each grant fires once and arms bonusActive for the
		// next enemy pass only.
		if ((GameData.isWindMagicActive) && (GameData.hasWindMagic)) {
			this.itemManager.fire(3);

			this.bonusActive = true;
			GameData.isWindMagicActive = false;
		}

		if ((GameData.isLightMagicActive) && (GameData.hasLightMagicMan)) {
			this.itemManager.activate(4);
			this.itemManager.fire(4);
			// burstCount rises before the check, so counting from 0, only the first 49 active
			// updates arm instantKill.
			burstCount ++;
			if(burstCount < 50){
				this.instantKill = true;
			}

		}

		this.itemManager.update();

		// Boss logic runs only in a boss stage after the banner timer. Arrows removed by enemy
		// hits earlier in this tick are no longer in the list here.
		if ((stageActive) && (this.levelTimer.isFinished())) {
			stageController.updateBehavior();

			if (!stageController.dead) {
				this.explosionPool.update();
				synchronized (this.arrowList) {
					for (Arrow arrow : (List<Arrow>) this.arrowList) {
						// Blocked arrows can neither hurt the boss nor stop
						// missiles.
						if (!arrow.blocked) {
							if (stageController.isHit(arrow.bounds)) {

								if(!GameData.isTutorialActive){
									GameData.achivementHitArrowNum ++;
								}

								// Marking outOfBounds rather than removing keeps this for-each
								// loop valid; the arrow leaves the list on the next arrow pass.
								arrow.outOfBounds = true;
								stageController.health -= arrow.power;
								this.explosionPool.spawn(arrow.posX, arrow.posY);

								SoundPlayer.play(SoundPlayer.hitSound);

								stageController.blink.start();
							}

							// Only a missile that is stopping and not finished can be shot down,
							// and the arrow is spent on it.
							for (Wave wave : (List<Wave>) stageController.attacks.waves) {
								for (Missile missile : (List<Missile>) wave.missiles) {
									if ((missile.stopping) && (!missile.finished) && (BitmapUtils.intersects(arrow.bounds, missile.getBounds()))) {

										if(!GameData.isTutorialActive){
											GameData.achivementHitArrowNum ++;
										}
										missile.finished = true;
										arrow.outOfBounds = true;
									}
								}
							}
						}

						// Any arrow overlapping a rocket becomes blocked, which also keeps it from
						// hurting enemies and the boss on later ticks.
						for (FloatingSprite sprite : (List<FloatingSprite>) stageController.attacks.rockets)
						{
							if (!BitmapUtils.intersects(arrow.bounds, sprite.getBounds()))
								continue;
							// The block sound plays only on the first block; later overlaps just
							// keep the arrow blocked.
							if (!arrow.blocked) {
								SoundPlayer.play(SoundPlayer.blockSound);
							}
							if(!GameData.isTutorialActive){
								GameData.achivementHitArrowNum ++;
							}
							arrow.blocked = true;
						}
						// While the boss attacks, arrows touching Boss.targetBounds are blocked
						// too; otherwise this check is skipped.
						if ((!stageController.attacking)
								|| (!BitmapUtils.intersects(arrow.bounds, Boss.targetBounds)))
							continue;
						if (!arrow.blocked) {
							SoundPlayer.play(SoundPlayer.blockSound);
						}
						arrow.blocked = true;
					}

				}

				// Checked after all arrows, so every hit landed in this tick counts before death.
				if (stageController.health <= 0)
				{
					stageController.dead = true;
				}

				// Each missile with reachedTarget set costs the castle its damage and is marked
				// finished.
				for (Wave wave : (List<Wave>) stageController.attacks.waves) {
					for (Missile missile : (List<Missile>) wave.missiles) {
						if (missile.reachedTarget) {
							GameData.castleHp -= missile.damage;

							this.effectPlayer.spawn(missile.getCenterX(),
									missile.getCenterY());

							applyDefaults();

							SoundPlayer.play(SoundPlayer.castleHitSound);

							missile.finished = true;
						}
					}

				}

				// Finished rockets cost the castle their damage and are paused.
				for (FloatingSprite sprite : (List<FloatingSprite>) stageController.attacks.rockets) {
					if (sprite.finished) {
						GameData.castleHp -= sprite.damage;

						this.effectPlayer.spawn(sprite.getCenterX(),
								sprite.getCenterY());

						applyDefaults();

						SoundPlayer.play(SoundPlayer.castleHitSound);

						sprite.paused = true;
					}
				}

				// Exploded bombs hit the castle. The effect uses the shared Bomb.drawLeft for x
				// and the bomb's own centre for y.
				for (Bomb b : (List<Bomb>) stageController.attacks.bombs) {
					if (!b.exploded)
						continue;
					GameData.castleHp -= b.damage;

					this.effectPlayer.spawn(Bomb.drawLeft,
							b.getCenterY());

					applyDefaults();

					SoundPlayer.play(SoundPlayer.castleHitSound);

					b.finished = true;
				}
			}
		}

		// Sets isGameSuccess at most once, when stage 128 is won.
		if( stageWon && GameData.stage == 128 && !GameData.isGameSuccess){
			Logger.logError("======>", "Game Success!!");
			GameData.isGameSuccess = true;
		}
	}

	/**
	 * Called after each castle hit. It sets the counter to 6 only on pieces that are hidden or not
	 * playing, so a piece already running keeps its count. The second bowman and crossbow are
	 * touched only with hasArrowTwo.
	 */
	private void applyDefaults()
	{
		if (!this.castle.visible) {
			this.castle.lives = 6;
		}
		if (!this.wallBlock.visible) {
			this.wallBlock.lives = 6;
		}
		if (!this.bottomBlock.visible) {
			this.bottomBlock.lives = 6;
		}
		if (!this.flag.visible) {
			this.flag.lives = 6;
		}
		if (!this.firstBowman.active) {
			this.firstBowman.remaining = 6;
		}
		if (!this.labMan.playing) {
			this.labMan.remaining = 6;
		}
		if (!this.firstCrossbow.visible) {
			this.firstCrossbow.lives = 6;
		}
		if (GameData.hasArrowTwo) {
			if (!this.secondBowman.active) {
				this.secondBowman.remaining = 6;
			}
			if (!this.secondCrossbow.visible) {
				this.secondCrossbow.lives = 6;
			}
		}
		if (!this.repairMan.playing)
			this.repairMan.remaining = 6;
	}

	/**
	 * Ignored after gameOver. Every button and the pause hot spot test the same point, so one
	 * touch can arm more than one of them.
	 */
	public void onTouchDown(int x, int y)
	{
		if (this.gameOver) {
			return;
		}

		this.firstBowman.animating = true;
		this.labMan.drawBase = true;
		this.secondBowman.animating = true;

		this.attackButton1.press(x, y);
		this.attackButton2.press(x, y);
		this.attackButton3.press(x, y);
		this.lightMagicButton.press(x, y);
		this.iceMagicButton.press(x, y);
		this.windMagicButton.press(x, y);
		this.fireMagicButton.press(x, y);

		if(this.pauseRect.contains(x, y)){
			this.pausePressed = true;
			Logger.logError("----", "pause pressed");
		}
	}

	/**
	 * Ends a touch: it stops aiming, posts message 1000 to GameManager.handler if pause was
	 * pressed, then releases every button. If any button handled the touch, all handled flags are
	 * cleared and no arrow flies. Otherwise GameData.pickCount selects the volley, and values
	 * other than 1, 2 or 3 fire nothing.
	 */
	public void onTouchUp(int power, float angle)
	{
		if (this.gameOver) {
			return;
		}

		this.firstCrossbow.currentFrame = 0;
		this.secondCrossbow.currentFrame = 0;

		this.firstBowman.animating = false;
		this.secondBowman.animating = false;
		this.labMan.drawBase = false;
		this.aiming = false;

		if(this.pausePressed){
			GameManager.handler.sendEmptyMessage(1000);
			this.pausePressed = false;
			Logger.logError("----", "pause up");
		}

		this.attackButton1.release();
		this.attackButton2.release();
		this.attackButton3.release();
		this.lightMagicButton.release();
		this.iceMagicButton.release();
		this.windMagicButton.release();
		this.fireMagicButton.release();
		if ((this.attackButton1.handled) || (this.attackButton3.handled) ||
			       (this.attackButton2.handled) || (this.lightMagicButton.handled) || (this.iceMagicButton.handled) ||
			       (this.windMagicButton.handled) || (this.fireMagicButton.handled))
		{
			this.attackButton1.handled = false;
			this.attackButton3.handled = false;
			this.attackButton2.handled = false;
			this.lightMagicButton.handled = false;
			this.iceMagicButton.handled = false;
			this.windMagicButton.handled = false;
			this.fireMagicButton.handled = false;
		}
		else
			switch (GameData.pickCount) {
			// Each mode fires only if its button's cooldown timer has finished, then restarts that
			// timer. The modes differ only in the type passed as the third shoot argument.
			case 1:
				if (this.attackButton1.timer.finished) {
					int i = 0;

					// arrowOneNum arrows pass 1 as the last argument and arrowTwoNum arrows pass
					// 2; each arrow is 0.08 rad further along than the one before.
					while (i < GameData.arrowOneNum)
					{
						float tempAngle = 0.08F * i + angle;

						// keep the spread from going past a right angle
						if (tempAngle - 1.5707963267948966D > 0.00001F) {
							tempAngle = (float)(1.5707963267948966D - 0.08F * i);
						}

						this.arrowPool.shoot(power, tempAngle,
								1, 1);

						i += 1;
					}

					i = 0;
					while (i < GameData.arrowTwoNum)
					{
						float tempAngle = 0.08F * i + angle;

						if (tempAngle - 1.5707963267948966D > 0.00001F) {
							tempAngle = (float)(1.5707963267948966D - 0.08F * i);
						}

						this.arrowPool.shoot(power, tempAngle,
								1, 2);

						i += 1;
					}

					SoundPlayer.play(SoundPlayer.shootSound);
					this.attackButton1.timer.start();
				}
				break;
			case 2:
				if (this.attackButton2.timer.finished) {
					int i = 0;
					while (i < GameData.arrowOneNum)
					{
						float tempAngle = 0.08F * i + angle;

						if (tempAngle - 1.5707963267948966D > 0.00001F) {
							tempAngle = (float)(1.5707963267948966D - 0.08F * i);
						}

						this.arrowPool.shoot(power, tempAngle,
								2, 1);

						i += 1;
					}

					i = 0;

					while (i < GameData.arrowTwoNum)
					{
						float tempAngle = 0.08F * i + angle;

						if (tempAngle - 1.5707963267948966D > 0.00001F) {
							tempAngle = (float)(1.5707963267948966D - 0.08F * i);
						}

						this.arrowPool.shoot(power, tempAngle,
								2, 2);

						i += 1;
					}

					SoundPlayer.play(SoundPlayer.shootSound);
					this.attackButton2.timer.start();
					// Modes 2 and 3 last one volley, because pickCount drops back to 1 after
					// firing.
					GameData.pickCount = 1;
				}
				break;
			case 3:
				if (this.attackButton3.timer.finished) {
					int i = 0;

					while (i < GameData.arrowOneNum)
					{
						float tempAngle = 0.08F * i + angle;

						if (tempAngle - 1.5707963267948966D > 0.00001F) {
							tempAngle = (float)(1.5707963267948966D - 0.08F * i);
						}

						this.arrowPool.shoot(power, tempAngle,
								3, 1);

						i += 1;
					}

					i = 0;
					while (i < GameData.arrowTwoNum)
					{
						float tempAngle = 0.08F * i + angle;

						if (tempAngle - 1.5707963267948966D > 0.00001F) {
							tempAngle = (float)(1.5707963267948966D - 0.08F * i);
						}

						this.arrowPool.shoot(power, tempAngle,
								3, 2);

						i += 1;
					}

					SoundPlayer.play(SoundPlayer.shootSound);
					this.attackButton3.timer.start();
					GameData.pickCount = 1;
				}
				break;
			}
	}

	/**
	 * Aims both crossbows and the preview arrow. The trail appears only when autoFire is on.
	 */
	public void fire(int power, float angle)
	{
		// Called while dragging. The crossbows follow angle, and prepare() runs after the preview
		// arrow takes the new angle and power as its speed.
		this.firstCrossbow.rotation = angle;
		this.secondCrossbow.rotation = angle;

		if (this.autoFire) {
			this.aiming = true;
		}

		this.arrowShot.angle = angle;

		this.arrowShot.rotation = angle;

		this.arrowShot.speed = power;

		this.arrowShot.prepare();
	}

	public void setSpeed(int speed) {
		// Integer division picks the frame: speed 47 gives frame 3, and any speed below 15 gives
		// frame 0.
		this.firstCrossbow.currentFrame = (speed / 15);
		this.secondCrossbow.currentFrame = (speed / 15);
	}

	/**
	 * Moves to the next wave, capped at the last: with waveCount 5, index 3 becomes 4 and index 4
	 * stays 4. It then clears enemies, drips, arrows and effects and lifts gameOver; the banner
	 * timer is left to resetTimeline.
	 */
	public void restart()
	{
		clearInputs();
		WaveState waveState = this.waveState;
		 waveState.needsReset = true;

		if (waveState.waveIndex < waveState.waveCount - 1) {
			 waveState.waveIndex += 1;
		}

		// This is Spawner's static list, so every holder of that list sees it emptied.
		if (this.enemies != null) {
			this.enemies.clear();
		}
		if (this.dripPool.drips != null) {
			this.dripPool.drips.clear();
		}
		if (this.drips != null) {
			this.drips.clear();
		}
		this.picker.reset();

		this.gameOver = false;

		this.repairMan.showing = false;

		this.hitEffects.clear();

		this.explosionPool.clear();

		if (this.arrowList != null) {
			this.arrowList.clear();
		}
		if (this.arrowPool.arrows != null)
			this.arrowPool.arrows.clear();
	}

	private void clearInputs()
	{
		this.itemManager.clearAll();

		this.attackButton3.timer.clear();
		this.attackButton1.timer.clear();
		this.attackButton2.timer.clear();
		this.lightMagicButton.timer.clear();
		this.iceMagicButton.timer.clear();
		this.windMagicButton.timer.clear();
		this.fireMagicButton.timer.clear();
	}

	public void resetTimeline()
	{
		this.levelTimer.reset();
	}

	public void drawHud(Canvas canvas)
	{
		this.hud.draw(canvas);
	}

	/**
	 * Starts a boss stage at the given level. It needs a constructed BattleScene, because only the
	 * constructor sets stageController.
	 */
	public static void startStage(int waveNumber) {
		stageActive = true;
		stageWon = false;

		stageController.setLevel(waveNumber);
	}

	public static void endStage() {
		stageActive = false;
		stageWon = false;
	}

	/**
	 * Restarts the shared Boss; like startStage, it needs stageController set.
	 */
	public static void reset() {
		stageController.restart();
	}
}
