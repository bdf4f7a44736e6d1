/*
 * Draws the wind magic icon with its cooldown pie when wind magic is owned, and a different icon
 * otherwise. A click activates wind magic, plays its sound and restarts the cooldown, whose length
 * is read once from GameData when the class loads.
 */
package com.solbelor.dragon.button;

import android.graphics.Canvas;

import com.solbelor.age.framework.global.Global;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.audio.SoundPlayer;

public final class WindMagicButton extends SkillButton
{

	public WindMagicButton(){
		timer = new CooldownTimer(left, top, width, height, duration);
		
		bounds.left = left;
		bounds.right = bounds.left + width;
		bounds.top = top;
		bounds.bottom = bounds.top + height;
	
		paint.setAlpha(150);
	}
	
	public void draw(Canvas canvas){
		if(GameData.hasWindMagic){
			BitmapUtils.drawBitmapRect(canvas, BitmapCache.skillIcon11, null, bounds, paint);
			timer.draw(canvas);
		}
		else{
			BitmapUtils.drawBitmapRect(canvas, BitmapCache.skillIcon12, null, bounds, paint);
			
		}
		
	}
	
	@Override
	protected void onClick()
	{
		// Needs wind magic and a finished cooldown; sets the wind magic flag, restarts the timer, and
		// counts toward the wind achievement only outside the tutorial.
		if(GameData.hasWindMagic && timer.finished){
			SoundPlayer.play(SoundPlayer.WIND);
			GameData.isWindMagicActive = true;
			timer.start();
			
			if(!GameData.isTutorialActive)
			{
				GameData.achivementWind++;
			}
		}
		
	}
	
	
	/**
	 * All skill buttons share a top of 425 scaled units and step 80 units apart: light at 10, wind
	 * at 90, ice at 170, fire at 250, then the mode buttons at 330, 410 and 490.
	 */
	private final static int left = (int)(90 * Global.scaleX);
	private final static int top = (int)(425 * Global.scaleY);
	private final static int duration = GameData.windMagicCdTime;
	private final static int width = BitmapCache.skillIcon11.getWidth();
	private final static int height = BitmapCache.skillIcon11.getHeight();
}
