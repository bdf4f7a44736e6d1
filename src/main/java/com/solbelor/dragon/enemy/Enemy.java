/*
 * Base for all enemies. update applies poison, burn, dash, stun and retreat effects in that order,
 * then runs the firing timer, then moves the enemy's projectiles. draw paints the sprite, its
 * effects, its projectiles and a health bar, or a rotated falling frame once the enemy is gone.
 * Subclasses call update first and read busy to decide whether to move, and they set canFire and
 * the can-flags to choose which effects apply.
 */
package com.solbelor.dragon.enemy;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.attack.AttackManager;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.projectile.Spawner;
import com.solbelor.dragon.projectile.Projectile;

import java.util.Iterator;

public class Enemy extends AnimSprite {
	/**
	 * bloodFrame1 sets the health bar's full width and height.
	 */
	private static final int imageWidth = BitmapCache.bloodFrame1.getWidth();
	private static final int imageHeight = BitmapCache.bloodFrame1.getHeight();
	public int kind;
	public int goldReward;
	public int scoreReward;
	public int maxHealth;
	public int health;
	public Spawner bullets;
	/**
	 * stopX and exitY bound the falling path subclasses use when gone; edgeX decides onScreen.
	 */
	protected static final int stopX = (int) (120 * Global.scaleX);
	protected static final int exitY = (int) (350 * Global.scaleY);
	protected static final int edgeX = Global.screenWidth - (int) (10 * Global.scaleX);
	protected int targetX;
	protected long fireStartTime;
	protected float tilt;
	public boolean dead = false;
	public boolean gone = false;
	protected boolean canFire = false;
	protected boolean firing = false;
	/**
	 * True during a dash, stun or retreat; subclasses skip their own movement while it is set.
	 */
	protected boolean busy = false;
	protected int fireInterval = 2000;
	protected Matrix matrix = new Matrix();
	protected Rect rect = new Rect();
	protected int tick2 = 0;
	public boolean burnPending = false;
	protected boolean canBurn = true;
	protected boolean burnBlocked = false;
	public boolean retreatStarted = true;
	protected int retreatTick = 0;
	public boolean retreating = false;
	public int retreatDuration = 0;
	protected boolean canRetreat = true;
	public boolean dashing = false;
	protected int dashTick = 0;
	public int dashDistance = 0;
	protected boolean canDash = true;
	public boolean onScreen = false;
	protected boolean canRush = true;
	protected int poisonTick = 0;
	protected int poisonCount = 0;
	public boolean poisoned = false;
	protected boolean canPoison = true;
	public boolean effectShown = true;
	protected int stunTick = 0;
	public boolean stunned = false;
	public int stunDuration = 0;
	protected boolean canStun = true;
	public AttackManager animator = new AttackManager();
	protected AnimFrame[] frames3 = null;

	/**
	 * goldReward and scoreReward are paid when the enemy is removed. health fills both maxHealth and
	 * health, so every enemy starts at full health.
	 */
	public final void setStats(int enemyType, int goldReward, int scoreReward, int health) {
		this.kind = enemyType;
		this.goldReward = goldReward;
		this.scoreReward = scoreReward;
		this.maxHealth = health;
		this.health = health;
	}

	public final void setPosition(int startX, int startY) {
		this.offsetX = startX;
		this.offsetY = startY;
	}

	public void update() {
		if (!this.gone) {
			// onScreen is true once the sprite has moved left of edgeX.
			if (this.offsetX < edgeX) {
				this.onScreen = true;
			} else {
				this.onScreen = false;
			}

			this.animator.update();
			// damage over time: three ticks, one every 80 frames
			if (this.poisoned && this.canPoison) {
				++this.poisonTick;
				// The update after the third tick resets poisonCount and clears poisoned, so a new
				// poisoning starts from zero.
				if (this.poisonCount < 3) {
					if (this.poisonTick > 80) {
						this.health -= GameData.poisonArrowPower;
						this.poisonTick = 0;
						++this.poisonCount;
						this.animator.spawn(this.offsetX, this.offsetY, 4);
					}
				} else {
					this.poisonCount = 0;
					this.poisoned = false;
				}
			}

			// A pending burn effect is consumed once. It stays pending while burning is blocked.
			if (this.burnPending && this.canBurn && !this.burnBlocked) {
				this.animator.spawn(this.offsetX, this.offsetY, 2);
				this.burnPending = false;
			}

			// A dash moves dashDistance per update for 16 updates. Its early return skips stun,
			// retreat, firing and projectile updates.
			if (this.dashing && this.canDash) {
				this.offsetX += this.dashDistance;
				++this.dashTick;
				this.busy = true;
				if (this.dashTick > 15) {
					this.dashing = false;
					this.dashTick = 0;
					this.busy = false;
				}
				return;
			}

			// A stun lasts stunDuration + 1 updates and does not return early, so a retreat can
			// run in the same update.
			if (this.stunned && this.canStun) {
				// The effect is spawned once per stun, because this method resets effectShown to
				// false only when a stun ends.
				if (!this.effectShown) {
					this.animator.spawn(this.offsetX, this.offsetY, 5);
					this.effectShown = true;
				}

				++this.stunTick;
				this.busy = true;
				if (this.stunTick > this.stunDuration) {
					this.stunned = false;
					this.stunTick = 0;
					this.busy = false;
					this.effectShown = false;
				}
			}

			if (this.retreating && this.canRetreat) {
				// Like stun, the effect is spawned once and re-armed when the retreat ends. The
				// early return below also skips firing and projectile updates for retreatDuration
				// + 1 updates.
				if (!this.retreatStarted) {
					this.animator.spawn(this.offsetX, this.offsetY, 3);
					this.retreatStarted = true;
				}

				++this.retreatTick;
				this.busy = true;
				if (this.retreatTick > this.retreatDuration) {
					this.retreating = false;
					this.retreatTick = 0;
					this.busy = false;
					this.retreatStarted = false;
				}
				return;
			}
		}

		// A shot comes fireInterval ms after the timer starts, and clearing firing restarts the
		// timer on the next update. With the default 2000, a shot therefore comes a little over
		// every 2 s. Timing uses wall-clock ms, not updates.
		if (this.canFire && !this.gone) {
			if (!this.firing) {
				this.fireStartTime = System.currentTimeMillis();
				this.firing = true;
			}

			if (System.currentTimeMillis() - this.fireStartTime > (long) this.fireInterval) {
				this.bullets.spawn(this.offsetX, this.offsetY);
				SoundPlayer.play(SoundPlayer.NORMAL_ATTACK);
				this.firing = false;
			}
		}

		// Projectiles keep moving even while the enemy is gone, and ones marked collided are
		// removed; the lock matches the one used in draw.
		synchronized (this.bullets.projectiles) {
			Iterator it = this.bullets.projectiles.iterator();

			while (it.hasNext()) {
				Projectile p = (Projectile) it.next();
				p.update();
				if (p.collided) {
					it.remove();
				}
			}

		}
	}

	@Override
	public final void draw(Canvas canvas) {
		if (!this.gone) {
			super.draw(canvas);
			this.animator.draw(canvas);
			synchronized (this.bullets.projectiles) {
				Iterator it = this.bullets.projectiles.iterator();

				while (it.hasNext()) {
					Projectile p = (Projectile) it.next();
					p.draw(canvas);
				}
			}

			// health bar above the sprite
			this.rect.left = this.offsetX;
			this.rect.bottom = this.bounds.top + 10;
			this.rect.right = this.offsetX + imageWidth;
			this.rect.top = this.rect.bottom - imageHeight;

			switch (this.kind) {
			case 5:
			case 6:
			case 7:
			case 8:
				this.rect.bottom = this.bounds.top;
				this.rect.top = this.rect.bottom - imageHeight;
				break;
			default:
				break;
			}

			canvas.drawBitmap(BitmapCache.bloodFrame1, null, this.rect, null);
			// The fill is scaled by health: with health 250 of maxHealth 500 and a 40-pixel bar,
			// it is 20 wide. This needs maxHealth set by setStats.
			this.rect.right = this.offsetX + this.health * imageWidth / this.maxHealth;
			canvas.drawBitmap(BitmapCache.bloodFrame2, null, this.rect, null);
		} else {
			// Once gone, the sprite is drawn by hand, rotated by tilt around its center and
			// cycling frameIndices by tick.
			int frameWidth = this.getFrameWidth();
			int frameHeight = this.getFrameHeight();
			this.bounds.left = this.offsetX;
			this.bounds.top = this.offsetY;
			this.bounds.right = frameWidth + this.offsetX;
			this.bounds.bottom = frameHeight + this.offsetY;
			int frameIdx = this.tick % this.frameIndices.size();
			Integer fTmp = (Integer) this.frameIndices.get(frameIdx);
			frameIdx = fTmp.intValue();
			// save and restore keep the rotation matrix from affecting later drawing.
			canvas.save();
			this.matrix.reset();
			this.matrix.setRotate(this.tilt, this.bounds.centerX(), this.bounds.centerY());
			canvas.setMatrix(this.matrix);
			BitmapUtils.drawBitmapRect(canvas, ((AnimFrame) this.frames.get(frameIdx)).bitmap, null, this.bounds,
					this.paint);
			canvas.restore();
			++this.tick;
		}
	}
}
