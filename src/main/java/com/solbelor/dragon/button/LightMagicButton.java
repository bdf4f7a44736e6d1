/*
 * Draws the light magic icon with its cooldown pie when hasLightMagicMan is set, and a plain
 * alternate icon otherwise. A click activates light magic, plays its sound, restarts the cooldown
 * and, outside the tutorial, counts toward the light achievement.
 */
package com.solbelor.dragon.button;

import android.graphics.Canvas;

import com.solbelor.age.framework.global.Global;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.audio.SoundPlayer;

public final class LightMagicButton extends SkillButton
{

	public LightMagicButton(){
		timer = new CooldownTimer(left, top, width, height, duration);

		bounds.left = left;
		bounds.right = bounds.left + width;
		bounds.top = top;
		bounds.bottom = bounds.top + height;
		
		paint.setAlpha(150);
	}
	
	public void draw(Canvas canvas){
		if(GameData.hasLightMagicMan){
			BitmapUtils.drawBitmapRect(canvas, BitmapCache.skillIcon13, null, bounds, paint);
			timer.draw(canvas);
		}else{
			BitmapUtils.drawBitmapRect(canvas, BitmapCache.skillIcon14, null, bounds, paint);
		}
		
	}
	
	@Override
	protected void onClick()
	{
		// Needs the light mage and a finished cooldown; sets the light magic flag, plays the sound,
		// then restarts the timer.
		if(GameData.hasLightMagicMan && timer.finished)
		{
			GameData.isLightMagicActive = true;
			SoundPlayer.play(SoundPlayer.LIGHT);
			timer.start();
			
			// Uses during the tutorial leave the achievement counter untouched.
			if(!GameData.isTutorialActive)
			{
				GameData.achivementLight++;
			}
		}
		
	}
	
	
	private final static int left = (int)(10 * Global.scaleX);
	private final static int top = (int)(425 * Global.scaleY);
	private final static int duration = GameData.lightMagicCdTime;
	/**
	 * The bounds and pie size come from the owned icon's dimensions, and the unowned icon is drawn
	 * into those same bounds.
	 */
	private final static int width = BitmapCache.skillIcon13.getWidth();
	private final static int height = BitmapCache.skillIcon13.getHeight();
	
}
