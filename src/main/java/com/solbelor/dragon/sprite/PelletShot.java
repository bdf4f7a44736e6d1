/*
 * A fire pellet that moves diagonally by baseSize and growth on each advance and expires below the
 * screen height. Its level and damage are copied from GameData when it is created, so later
 * upgrades affect only new shots.
 */
package com.solbelor.dragon.sprite;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;

public final class PelletShot extends AnimSprite {
	protected static final int baseSize = (int) (18.f * Global.scaleX);
	protected static final int growth = (int) (baseSize * 1.192F);

	private static final int lifeLimit = Global.screenHeight;

	public int level = GameData.fireMagicLevel;
	public int damage = GameData.fireMagicPower;

	public PelletShot(AnimFrame[] frames) {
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
