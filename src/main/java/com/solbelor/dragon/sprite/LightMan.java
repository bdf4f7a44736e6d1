/*
 * A helper sprite animated from the cached light frames and placed at scaled (-5, 355), lower than
 * the fire and ice helpers at y 100.
 */
package com.solbelor.dragon.sprite;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class LightMan extends AnimSprite {
	private static final int startX = (int) (-5 * Global.scaleX);
	private static final int startY = (int) (355 * Global.scaleY);

	private AnimFrame[] frames = null;

	public LightMan() {
		frames = AnimFrames.createUniformFrames(BitmapCache.lightManFrames, 3);
		addFrames(frames);

		offsetX = startX;
		offsetY = startY;
	}
}
