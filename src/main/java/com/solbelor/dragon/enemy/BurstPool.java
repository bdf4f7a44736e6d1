/*
 * Keeps short Burst animations built from bloodSmallFrames. spawn adds one at an offset point,
 * update advances each and drops those that have finished, and draw paints the rest. All bursts
 * share the one frame array built in the constructor.
 */
package com.solbelor.dragon.enemy;

import android.graphics.Canvas;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BurstPool {
	private static final int[] frameDelays = new int[] { 2, 2, 1, 1, 2, 1 };
	private static final int offsetX = (int) (8 * Global.scaleX);
	private static final int offsetY = (int) (10 * Global.scaleY);
	private AnimFrame[] frames = null;
	protected List bursts = new ArrayList();

	public BurstPool() {
		frames = AnimFrames.createFrames(BitmapCache.bloodSmallFrames, frameDelays);
	}

	public final void spawn(int x, int y) {
		Burst b = new Burst(frames);
		// The scaled (8, 10) offset shifts the burst away from the given point.
		b.setPosition(offsetX + x, offsetY + y);
		bursts.add(b);
	}

	public final void draw(Canvas canvas) {
		Iterator it = bursts.iterator();

		while (it.hasNext()) {
			Burst b = (Burst) it.next();
			b.draw(canvas);
		}

	}

	public final void update() {
		Iterator it = bursts.iterator();
		while (it.hasNext()) {
			Burst b = (Burst) it.next();
			b.update();
			if (b.finished) {
				// Removing through the iterator avoids a ConcurrentModificationException while
				// walking the list.
				it.remove();
			}
		}
	}

	public final void clear() {
		if (this.bursts != null) {
			this.bursts.clear();
		}
	}
}
