/*
 * A helper sprite animated from the cached ice frames and placed at scaled (-10, 100), so its x
 * starts left of zero. Its position and frames are set only in the constructor.
 */
package com.solbelor.dragon.sprite;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class IceMan extends AnimSprite {
	private static final int startX = (int) (-10 * Global.scaleX);
	private static final int startY = (int) (100 * Global.scaleY);

	private AnimFrame[] frames = null;

	public IceMan() {
		frames = AnimFrames.createUniformFrames(BitmapCache.iceManFrames, 3);
		addFrames(frames);

		offsetX = startX;
		offsetY = startY;
	}
}
