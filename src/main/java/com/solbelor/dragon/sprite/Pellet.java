/*
 * An ice pellet that moves right by baseSize and down by growth on each advance, and expires once
 * below the screen height. At scale 1 that is 18 right and 21 down.
 */
package com.solbelor.dragon.sprite;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;

public final class Pellet extends AnimSprite {
	protected static final int baseSize = (int) (18.f * Global.scaleX);
	protected static final int growth = (int) (baseSize * 1.192F);

	private static final int lifeLimit = Global.screenHeight;

	public int damage = 50;

	public Pellet(AnimFrame[] frames) {
		addFrames(frames);
	}

	public boolean isExpired() {
		return offsetY > lifeLimit;
	}

	public void advance() {
		offsetX += baseSize;
		offsetY += growth;
	}
}
