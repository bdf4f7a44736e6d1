/*
 * A helper sprite placed at the scaled fixed spot (35, 100) and animated from the cached fire
 * helper frames. Its frames and position are set only in the constructor.
 */
package com.solbelor.dragon.sprite;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class FireMan extends AnimSprite {
	private static final int startX = (int) (35 * Global.scaleX);
	private static final int startY = (int) (100 * Global.scaleY);

	private AnimFrame[] frames = null;

	public FireMan() {
		frames = AnimFrames.createUniformFrames(BitmapCache.fireManFrames, 3);
		addFrames(frames);

		offsetX = startX;
		offsetY = startY;
	}
}
