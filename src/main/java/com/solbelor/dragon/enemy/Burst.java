/*
 * A one-shot animation that plays its queued frames and then sets finished, which BurstPool checks
 * to drop it.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimSprite;

public final class Burst extends AnimSprite {
	public boolean finished = false;

	public Burst(AnimFrame[] frames) {
		queueFrames(frames);
		addFrames(frames);
	}

	public final void setPosition(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	public final void update() {
		if (getPendingCount() == 0)
			finished = true;
	}
}
