package com.solbelor.dragon.button;

import android.graphics.Canvas;

import com.solbelor.age.framework.global.Global;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.audio.SoundPlayer;

public final class FireMagicButton extends SkillButton
{

	public FireMagicButton(){
		timer = new CooldownTimer(left, top, width, height, duration);
		
		bounds.left = left;
		bounds.right = bounds.left + width;
		bounds.top = top;
		bounds.bottom = bounds.top + height;
		
		paint.setAlpha(150);
	}
	
	public void draw(Canvas canvas){
		if(GameData.hasFireMagic){
			BitmapUtils.drawBitmapRect(canvas, BitmapCache.skillIcon9, null, bounds, paint);	
			timer.draw(canvas);
		}else{
			BitmapUtils.drawBitmapRect(canvas, BitmapCache.skillIcon10, null, bounds, paint);
		}		
	}
	
	@Override
	protected void onClick()
	{
		// Fires only with fire magic owned and the previous cooldown over; the fire magic flag
		// is set and the cooldown restarts, so repeat clicks are ignored until it ends.
		if(GameData.hasFireMagic && timer.finished){
			SoundPlayer.play(SoundPlayer.FIRE);
			GameData.isFireMagicActive = true;
			timer.start();
		}
	}
	
	
	private final static int left = (int)(250 * Global.scaleX);
	private final static int top = (int)(425 * Global.scaleY);
	/**
	 * Read once at class load, like the icon size, which needs skillIcon9 loaded first.
	 */
	private final static int duration = GameData.fireMagicCdTime;
	private final static int width = BitmapCache.skillIcon9.getWidth();
	private final static int height = BitmapCache.skillIcon9.getHeight();
}
