/*
 * A wind wave at a scaled height of 300 that moves right one scaled step per advance until it
 * passes the screen width.
 */
package com.solbelor.dragon.sprite;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;

public final class Ring extends AnimSprite {
	private static final int stepX = (int) (30 * Global.scaleX);
	private static final int startY = (int) (300 * Global.scaleY);
	/**
	 * Computed once when the class loads, so later changes to windMagicPower do not reach it
	 * unless it is reassigned.
	 */
	public static int pushSpeed = (int) (GameData.windMagicPower * Global.scaleX);
	public int level = GameData.windMagicLevel;

	public Ring(AnimFrame[] frames) {
		addFrames(frames);

		offsetY = startY;
	}

	public boolean isExpired() {
		return offsetX > Global.screenWidth;
	}

	public void advance() {
		offsetX += stepX;
	}
}
