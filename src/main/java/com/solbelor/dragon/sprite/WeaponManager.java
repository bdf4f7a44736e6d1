/*
 * Owns the four magic effects and routes magic types to them: 1 fire shots, 2 ice pellets, 3 wind
 * rings, 4 light missiles. activate arms a volley, and fire must then be called each update to
 * release it. update moves and prunes everything, and clearAll empties all effects.
 */
package com.solbelor.dragon.sprite;

import android.graphics.Canvas;

import com.solbelor.age.frames.AnimFrames;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;

import java.util.ArrayList;

public final class WeaponManager {
	private ArrayList fireFrameSets = new ArrayList();
	private ArrayList iceFrameSets = new ArrayList();

	private PelletSpawner pelletSpawner;
	private PelletLauncher pelletLauncher;
	private WaveSpawner waveSpawner;
	private MissileSpawner missileSpawner;

	public WeaponManager() {
		// Five frame sets per element, one per magic level; the spawners index them by level - 1.
		fireFrameSets.add(AnimFrames.createUniformFrames(BitmapCache.fire1Frames,
				2));
		fireFrameSets.add(AnimFrames.createUniformFrames(BitmapCache.fire2Frames,
				2));
		fireFrameSets.add(AnimFrames.createUniformFrames(BitmapCache.fire3Frames,
				3));
		fireFrameSets.add(AnimFrames.createUniformFrames(BitmapCache.fire4Frames,
				3));
		fireFrameSets.add(AnimFrames.createUniformFrames(BitmapCache.fire5Frames,
				3));

		iceFrameSets.add(AnimFrames.createUniformFrames(BitmapCache.ice1Frames, 2));
		iceFrameSets.add(AnimFrames.createUniformFrames(BitmapCache.ice2Frames, 2));
		iceFrameSets.add(AnimFrames.createUniformFrames(BitmapCache.ice3Frames, 3));
		iceFrameSets.add(AnimFrames.createUniformFrames(BitmapCache.ice4Frames, 3));
		iceFrameSets.add(AnimFrames.createUniformFrames(BitmapCache.ice5Frames, 3));

		pelletSpawner = new PelletSpawner(fireFrameSets);
		pelletLauncher = new PelletLauncher(iceFrameSets);
		waveSpawner = new WaveSpawner();
		missileSpawner = new MissileSpawner();
	}

	public void draw(Canvas canvas) {
		pelletSpawner.draw(canvas);
		pelletLauncher.draw(canvas);
		waveSpawner.draw(canvas);
		missileSpawner.draw(canvas);
	}

	/**
	 * Type 3 has no arming step because fire(3) spawns a ring directly; other unlisted types are
	 * ignored.
	 */
	public void activate(int magType) {
		switch (magType) {
			case 1:
				pelletSpawner.active = true;
				break;

			case 2:
				pelletLauncher.active = true;
				break;

			case 4:
				missileSpawner.active = true;
				break;

			default:
				break;
		}
	}

	public void update() {
		pelletSpawner.moveAll();
		pelletLauncher.moveAll();
		missileSpawner.moveAll();

		waveSpawner.update();
	}

	/**
	 * For types 1, 2 and 4 this does nothing until activate has set the matching spawner active;
	 * each call then releases at most one projectile.
	 */
	public void fire(int magType) {
		switch (magType) {
			case 1:
				pelletSpawner.update(GameData.fireMagicLevel);
				break;

			case 2:
				pelletLauncher.update(GameData.iceMagicLevel);
				break;

			case 3:
				waveSpawner.spawn();
				break;

			case 4:
				missileSpawner.update(GameData.lightMagicManLevel);
				break;

			default:
				break;
		}
	}

	/**
	 * Returns the spawner's own list rather than a copy, so changes made by the caller affect what
	 * is drawn and moved.
	 */
	public ArrayList firePellets() {
		return pelletSpawner.pellets;
	}

	public ArrayList icePellets() {
		return pelletLauncher.pellets;
	}

	public void clearAll() {
		pelletSpawner.pellets.clear();
		// reset frees the slots and clears the fire-magic flag; the wave and missile spawners only
		// lose their lists.
		pelletSpawner.reset();

		pelletLauncher.pellets.clear();
		pelletLauncher.reset();

		waveSpawner.waves.clear();
		missileSpawner.missiles.clear();
	}
}
