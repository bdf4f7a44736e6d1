package com.solbelor.dragon.sprite;

import android.graphics.Canvas;

import com.solbelor.dragon.GameData;

/**
 * All four sprites are built once, at construction, so their BitmapCache frames must already
 * exist.
 */
public final class EffectRenderer {
	private Fireball fireball = new Fireball();
	private Meteor meteor = new Meteor();
	private Blast blast = new Blast();
	private Comet comet = new Comet();

	public void draw(Canvas canvas) {
		if (GameData.hasFireMagicMan)
			fireball.draw(canvas);

		if (GameData.hasIceMagicMan)
			meteor.draw(canvas);

		if (GameData.hasWindMagicMan)
			blast.draw(canvas);

		if (GameData.hasLightMagic)
			comet.draw(canvas);
	}
}
