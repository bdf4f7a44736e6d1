/*
 * Builds an animated sprite from BitmapCache.windManFrames, split by
 * AnimFrames.createUniformFrames, and pins it at a scaled position.
 */
package com.solbelor.dragon.sprite;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class WindMan extends AnimSprite {
	/**
	 * Scaling happens once at class load, so Global.scaleX and scaleY must already be set when
	 * WindMan is first used.
	 */
	private static final int startX = (int) (25 * Global.scaleX);
	private static final int startY = (int) (355 * Global.scaleY);

	private AnimFrame[] frames = null;

	public WindMan() {
		frames = AnimFrames.createUniformFrames(BitmapCache.windManFrames, 3);
		addFrames(frames);

		// A fixed position of (25, 355), scaled. It is drawn only while
		// hasWindMagicMan is set.
		offsetX = startX;
		offsetY = startY;
	}
}
