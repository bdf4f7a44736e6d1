/*
 * A mode button for dizzy arrows, laid out like the other mode buttons at the right end of the
 * row. A click selects mode 3 through the shared pick count only when dizzy arrows are owned. The
 * cooldown pie is drawn only over the owned icon, and this class never starts it.
 */
package com.solbelor.dragon.button;

import android.graphics.Canvas;

import com.solbelor.age.framework.global.Global;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class ThirdModeButton extends SkillButton
{


	public ThirdModeButton()
	{
		timer = new CooldownTimer(left, top, width, height, duration);

		bounds.left = left;
		bounds.right = bounds.left + width;
		bounds.top = top;
		bounds.bottom = bounds.top + height;
		
		paint.setAlpha(150);
	}
	
	
	public void draw(Canvas canvas){
		if(GameData.hasDizzyArrow){
			BitmapUtils.drawBitmapRect(canvas, BitmapCache.skillIcon5, null, bounds, paint);
			timer.draw(canvas);
		}else{
			BitmapUtils.drawBitmapRect(canvas, BitmapCache.skillIcon6, null, bounds, paint);
		}
		
	}
	
	@Override
	protected void onClick()
	{
		// Without dizzy arrows, the click is consumed by SkillButton.release but the selection
		// does not change.
		if(GameData.hasDizzyArrow){
			GameData.pickCount = 3;
		}
	}
	
	
	private final static int left = (int)(490 * Global.scaleX);
	private final static int top = (int)(425 * Global.scaleY);
	private final static int duration = GameData.dizzyArrowCdTime;
	private final static int width = BitmapCache.skillIcon5.getWidth();
	private final static int height = BitmapCache.skillIcon5.getHeight();
}
