/*
 * Keeps the list of wind rings. spawn adds a new ring on each call with no limit, update advances
 * every ring and removes those past the right edge, and draw paints the rest.
 */
package com.solbelor.dragon.sprite;

import android.graphics.Canvas;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.dragon.bitmap.BitmapCache;

import java.util.ArrayList;
import java.util.Iterator;

public final class WaveSpawner {
	protected ArrayList waves = new ArrayList();
	private AnimFrame[] frames = AnimFrames.createUniformFrames(
			BitmapCache.windFrames, 3);

	public int waveLevel = 1;

	public void spawn() {
		Ring ring = new Ring(frames);

		waves.add(ring);
	}

	public void draw(Canvas canvas) {

		Iterator iter = waves.iterator();
		while (iter.hasNext()) {
			Ring wave = (Ring) iter.next();
			wave.draw(canvas);
		}
	}

	public void update() {
		Iterator iter = waves.iterator();
		while (iter.hasNext()) {
			Ring wave = (Ring) iter.next();

			// Advancing before the check lets a ring be removed on the same update it leaves the
			// screen.
			wave.advance();
			if (wave.isExpired()) {
				iter.remove();
			}
		}
	}
}
