/*
 * While active, rains five ice pellets, each in one of five scaled x slots chosen at random
 * without repeats. After the fifth it deactivates, frees the slots and clears the ice-magic flag.
 * moveAll advances and prunes pellets, and draw paints them.
 */
package com.solbelor.dragon.sprite;

import android.graphics.Canvas;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;

import java.util.ArrayList;
import java.util.Iterator;

public final class PelletLauncher {
	private boolean[] slotUsed = new boolean[5];
	protected ArrayList pellets = new ArrayList();
	private int[] slotX;

	private ArrayList sourceList;

	/**
	 * The first pellet drops on the first active update; later ones follow after 16, 21, 16 and 16
	 * updates.
	 */
	private int[] delays = { 0, 15, 20, 15, 15 };
	private int counter = 0;
	private int stage = 0;

	public int level = 1;

	public boolean active = false;

	public PelletLauncher(ArrayList imgFrames) {
		sourceList = imgFrames;

		slotX = new int[5];
		slotX[0] = (int) (50 * Global.scaleX);
		slotX[1] = (int) (120 * Global.scaleX);
		slotX[2] = (int) (190 * Global.scaleX);
		slotX[3] = (int) (260 * Global.scaleX);
		slotX[4] = (int) (330 * Global.scaleX);
	}

	// drops one pellet per delay into a free slot, five in all
	public void update(int level) {
		if (!active)
			return;

		counter++;

		if (counter > delays[stage]) {
			// level selects a frame set by index level - 1, so it must be 1 to 5 to match the five
			// sets WeaponManager supplies.
			AnimFrame[] frames = (AnimFrame[]) sourceList.get(level - 1);

			Pellet ball = new Pellet(frames);

			int slot;

			// Five stages fill five slots, so a free slot always exists while this loop runs.
			do {
				slot = (int) (5 * Math.random());
			} while (slotUsed[slot]);

			slotUsed[slot] = true;

			ball.setOffsetX(slotX[slot]);
			ball.setOffsetY(-10);

			pellets.add(ball);

			counter = 0;
			stage++;
		}

		if (stage > 4) {
			active = false;
			stage = 0;
			reset();
		}
	}

	public void draw(Canvas canvas) {

		Iterator iter = pellets.iterator();
		while (iter.hasNext()) {
			Pellet ball = (Pellet) iter.next();
			ball.draw(canvas);
		}
	}

	public void moveAll() {
		Iterator iter = pellets.iterator();
		while (iter.hasNext()) {
			Pellet ball = (Pellet) iter.next();
			ball.advance();
			if (ball.isExpired()) {
				iter.remove();
			}
		}
	}

	public void reset() {
		for (int i = 0; i < slotUsed.length; i++) {
			slotUsed[i] = false;
		}

		GameData.isIceMagicActive = false;
	}
}
