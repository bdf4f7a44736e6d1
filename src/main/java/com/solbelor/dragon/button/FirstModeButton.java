/*
 * A mode button whose click sets the shared pick count to 1 with no ownership check. Its 400-unit
 * cooldown pie is drawn over the icon on every frame, but this class never starts the timer.
 */
package com.solbelor.dragon.button;

import android.graphics.Canvas;

import com.solbelor.age.framework.global.Global;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class FirstModeButton extends SkillButton
{

	public FirstModeButton()
	{
		timer = new CooldownTimer(left, top, width, height, duration);
		// This stops the timer from playing its sound when it finishes.
		timer.playSound = false;

		bounds.left = left;
		bounds.right = bounds.left + width;
		bounds.top = top;
		bounds.bottom = bounds.top + height;
		
		paint.setAlpha(150);
	}
	
	public void draw(Canvas canvas){
		BitmapUtils.drawBitmapRect(canvas, BitmapCache.skillIcon1, null, bounds, paint);
		timer.draw(canvas);
	}
	
	@Override
	protected void onClick()
	{
		GameData.pickCount = 1;
	}
	
	
	private final static int left = (int)(330 * Global.scaleX);
	private final static int top = (int)(425 * Global.scaleY);
	private final static int duration = 400;
	private final static int width = BitmapCache.skillIcon1.getWidth();
	private final static int height = BitmapCache.skillIcon1.getHeight();
}
