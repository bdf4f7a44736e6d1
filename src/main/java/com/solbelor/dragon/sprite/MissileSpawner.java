/*
 * While active, drops six light missiles at fixed scaled x slots, one per delay. After the sixth
 * it switches itself off and clears the light-magic flag and BattleScene.burstCount. moveAll
 * removes missiles whose queued frames are done, and draw paints the rest.
 */
package com.solbelor.dragon.sprite;

import android.graphics.Canvas;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.battle.BattleScene;
import com.solbelor.dragon.bitmap.BitmapCache;

import java.util.ArrayList;
import java.util.Iterator;

public final class MissileSpawner {
	private AnimFrame[] frames = null;
	protected ArrayList missiles = new ArrayList();
	private int[] slotX;

	/**
	 * The number of updates to wait before each stage's missile. The counter must exceed the
	 * entry, so the first missile comes on the first update and the second three updates later.
	 */
	private int[] delays = { 0, 2, 10, 2, 10, 10 };
	private int counter = 0;
	private int stage = 0;

	public boolean active = false;

	public MissileSpawner() {
		frames = AnimFrames.createUniformFrames(BitmapCache.lightFrames, 3);

		slotX = new int[6];
		slotX[0] = (int) (180 * Global.scaleX);
		slotX[1] = (int) (210 * Global.scaleX);
		slotX[2] = (int) (400 * Global.scaleX);
		slotX[3] = (int) (430 * Global.scaleX);
		slotX[4] = (int) (190 * Global.scaleX);
		slotX[5] = (int) (410 * Global.scaleX);
	}

	// places one missile per delay at the next slot, six in all
	public void update(int level) {
		if (!active)
			return;

		counter++;

		if (counter > delays[stage]) {
			Missile missile = new Missile(frames);

			missile.level = level;

			missile.setOffsetX(slotX[stage]);

			missiles.add(missile);

			counter = 0;
			stage++;
		}

		// stage reaches 6 only after the sixth missile; this ends the volley and rewinds stage for
		// the next activation.
		if (stage > 5) {
			active = false;
			stage = 0;
			GameData.isLightMagicActive = false;
			BattleScene.burstCount = 0;
		}
	}

	public void draw(Canvas canvas) {

		Iterator iter = missiles.iterator();
		while (iter.hasNext()) {
			Missile missile = (Missile) iter.next();
			missile.draw(canvas);
		}
	}

	public void moveAll() {
		Iterator iter = missiles.iterator();
		while (iter.hasNext()) {
			Missile missile = (Missile) iter.next();
			if (missile.isDone()) {
				iter.remove();
			}
		}
	}
}
