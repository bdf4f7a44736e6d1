/*
 * A mode button for poison arrows. It draws the owned icon with its cooldown pie, or an alternate
 * icon when poison arrows are not owned. A click selects mode 2 through the shared pick count,
 * which SelectorIndicator reads to place its frame, and this class never starts the timer.
 */
package com.solbelor.dragon.button;

import android.graphics.Canvas;

import com.solbelor.age.framework.global.Global;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class SecondModeButton extends SkillButton
{

	public SecondModeButton(){
		timer = new CooldownTimer(left, top, width, height, duration);

		bounds.left = left;
		bounds.right = bounds.left + width;
		bounds.top = top;
		bounds.bottom = bounds.top + height;
		
		paint.setAlpha(150);
	}
	
	public void draw(Canvas canvas){
		if(GameData.hasPoisonArrow){
			BitmapUtils.drawBitmapRect(canvas, BitmapCache.skillIcon3, null, bounds, paint);
			timer.draw(canvas);
		}else{
			BitmapUtils.drawBitmapRect(canvas, BitmapCache.skillIcon4, null, bounds, paint);
		}
	}
	
	@Override
	protected void onClick()
	{
		// Without poison arrows, release still sets handled but the current pick count is kept.
		if(GameData.hasPoisonArrow){
			GameData.pickCount = 2;
		}
	}
	
	private final static int left = (int)(410 * Global.scaleX);
	private final static int top = (int)(425 * Global.scaleY);
	private final static int duration = GameData.poisonArrowCdTime;
	private final static int width = BitmapCache.skillIcon3.getWidth();
	private final static int height = BitmapCache.skillIcon3.getHeight();
}
