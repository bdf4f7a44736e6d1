/*
 * Draws the four helper sprites in the fixed order fire, ice, wind, light, each only when its
 * GameData flag is set.
 */
package com.solbelor.dragon.sprite;

import android.graphics.Canvas;

import com.solbelor.dragon.GameData;

public final class EffectRenderer {
	/**
	 * The helpers are built once with the renderer and reused on every draw.
	 */
	private FireMan fireMan = new FireMan();
	private IceMan iceMan = new IceMan();
	private WindMan windMan = new WindMan();
	private LightMan lightMan = new LightMan();

	public void draw(Canvas canvas) {
		if (GameData.hasFireMagicMan)
			fireMan.draw(canvas);

		if (GameData.hasIceMagicMan)
			iceMan.draw(canvas);

		if (GameData.hasWindMagicMan)
			windMan.draw(canvas);

		if (GameData.hasLightMagic)
			lightMan.draw(canvas);
	}
}
