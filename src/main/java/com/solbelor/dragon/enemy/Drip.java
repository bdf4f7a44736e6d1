/*
 * Draws dieDragonBitmap in two phases. While active it rises to floorY and grows from half size as
 * scale steps down. After that it bobs up to floorY - 10 and back to floorY, losing one life per
 * full bob. age counts every update so DripPool can expire the drip.
 */
package com.solbelor.dragon.enemy;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class Drip {
	public boolean dead = false;
	public int x;
	public int life = 1000;
	public boolean removed = false;
	private static final int startY = (int) (450 * Global.scaleY);
	private static final int floorY = (int) (430 * Global.scaleY);
	public Rect bounds = new Rect();
	public boolean active = true;
	protected float scale = 2.0F;
	protected int y;
	protected int frameTick = 0;
	protected int width;
	protected int height;
	protected int age = 0;
	private boolean falling = true;
	/**
	 * Starts at -1, goes to -2 at the top of a bob and back to 0 at the bottom, which costs one
	 * life.
	 */
	private int bounceCount = -1;
	private int bounceTick = 0;

	Drip(int startX) {
		x = startX;
		y = startY;

		width = BitmapCache.dieDragonBitmap.getWidth();
		height = BitmapCache.dieDragonBitmap.getHeight();
	}

	public final void draw(Canvas canvas) {
		BitmapUtils.drawBitmapRect(canvas, BitmapCache.dieDragonBitmap, null, bounds, null);
	}

	public final void update() {
		if (this.active) {
			// rise to the floor line while drawn at a reduced scale
			if (y > floorY) {
				--y;
			}

			// Every 13 updates scale drops by 0.15: 2.0, 1.85, ..., 1.1, 0.95. The next step ends
			// the phase, since 0.95 - 1 is not above 0.001.
			if (this.frameTick > 12) {
				if (this.scale - 1.0F > 0.001F) {
					this.scale -= 0.15F;
				} else {
					this.active = false;
				}
				this.frameTick = 0;
			}

			++this.frameTick;
			this.bounds.left = this.x;
			this.bounds.top = this.y;
			this.bounds.right = this.x + (int) ((float) this.width / this.scale);
			this.bounds.bottom = this.y + (int) ((float) this.height / this.scale);
		} else {
			// bob up and down above the floor line, one life per full bounce
			if (life > 0) {
				if (bounceCount < 0) {
					if (falling) {
						// y moves one pixel every fourth update, since bounceTick must pass 3.
						if (y > floorY - 10) {
							++bounceTick;
							if (bounceTick > 3) {
								--y;
								bounceTick = 0;
							}
						} else {
							falling = false;
							--bounceCount;
						}
					} else {
						if (y < floorY) {
							++bounceTick;
							if (bounceTick > 3) {
								++y;
								bounceTick = 0;
							}
						} else {
							falling = true;
							bounceCount += 2;
						}
					}
				}
				if (bounceCount == 0) {
					bounceCount = -1;
					--life;
				}
			}

			bounds.left = x;
			bounds.top = y;
			bounds.right = x + width;
			bounds.bottom = y + height;
		}
		++age;
	}
}
