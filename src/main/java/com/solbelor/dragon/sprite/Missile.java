/*
 * A sprite placed at the height of the cached data bitmap. It queues its frames at creation and
 * reports done once getPendingCount falls to zero or below.
 */
package com.solbelor.dragon.sprite;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class Missile extends AnimSprite {
	public int level = 1;
	private static final int height = BitmapCache.dataBitmap.getHeight();

	public Missile(AnimFrame[] frames) {
		addFrames(frames);
		queueFrames(frames);

		offsetY = height;
	}

	public boolean isDone() {
		return this.getPendingCount() <= 0;
	}
}
