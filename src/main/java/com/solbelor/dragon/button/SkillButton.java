/*
 * A base class for touch buttons. press records a touch inside bounds, and a later release fires
 * onClick once and sets handled, which is never cleared here.
 */
package com.solbelor.dragon.button;

import android.graphics.Paint;
import android.graphics.Rect;

public abstract class SkillButton
{

	public final void press(int x, int y)
	{
		if (bounds.contains(x, y))
		{
			pressed = true;
		}
	}

	public final void release()
	{
		if (pressed)
		{
			pressed = false;
			handled = true;
			onClick();
		}
	}	

	protected abstract void onClick();

	public CooldownTimer timer;
	public boolean handled = false;

	protected Paint paint = new Paint();
	protected Rect bounds = new Rect();
	protected boolean pressed = false;
}
