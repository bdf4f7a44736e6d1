/*
 * Draws the ice magic icon with its cooldown pie when ice magic is owned, and a different icon
 * without the pie otherwise. A click that reaches onClick through SkillButton.release plays the
 * ice sound, sets the shared active flag and restarts the cooldown, whose length comes from
 * GameData.
 */
package com.solbelor.dragon.button;

import android.graphics.Canvas;

import com.solbelor.age.framework.global.Global;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.audio.SoundPlayer;

public final class IceMagicButton extends SkillButton
{

	public IceMagicButton(){
		// The pie's clip area matches the button bounds exactly, because both are built from the
		// same left, top, width and height.
		timer = new CooldownTimer(left, top, width, height, duration);
		
		bounds.left = left;
		bounds.right = bounds.left + width;
		bounds.top = top;
		bounds.bottom = bounds.top + height;
		
		paint.setAlpha(150);
		
	}
	
	
	public void draw(Canvas canvas){
		if(GameData.hasIceMagic){
			BitmapUtils.drawBitmapRect(canvas, BitmapCache.skillIcon7, null, bounds, paint);	
			timer.draw(canvas);
		}else{
			BitmapUtils.drawBitmapRect(canvas, BitmapCache.skillIcon8, null, bounds, paint);
		}
		
	}
	
	@Override
	protected void onClick()
	{
		// Needs ice magic and a finished cooldown; sets the ice magic flag and restarts the timer, so
		// clicks during cooldown do nothing.
		if (GameData.hasIceMagic && timer.finished)
		{
			SoundPlayer.play(SoundPlayer.ICE);
			GameData.isIceMagicActive = true;
			timer.start();
		}
		
	}
	
	private final static int left = (int)(170 * Global.scaleX);
	private final static int top = (int)(425 * Global.scaleY);
	private final static int duration = GameData.iceMagicCdTime;
	private final static int width = BitmapCache.skillIcon7.getWidth();
	private final static int height = BitmapCache.skillIcon7.getHeight();

}
