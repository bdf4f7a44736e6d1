/*
 * Draws a shrinking translucent pie over a button as a cooldown clock. Calling start resets it.
 * Each draw call paints the wedge and, while the game is in play, adds 40 to elapsed. Once elapsed
 * reaches duration, the timer stops, sets finished and plays the cooldown sound if playSound is
 * set.
 */
package com.solbelor.dragon.button;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundPlayer;

public final class CooldownTimer
{

	public CooldownTimer(int left, int top, int width, int height, long duration)
	{
		this.duration = duration;

		// This is the degrees of sweep per elapsed unit; a duration of 400 gives 0.9.
		anglePerTick = 360f / this.duration;

		clipRect = new Rect(left, top, left + width, top + height);

		int centerX = width / 2;
		int centerY = height / 2;
		// The radius is the half-diagonal, so the circle reaches the rectangle's corners; clipRect
		// then trims the pie back to the button.
		int radius = (int) Math.sqrt(Math.pow(centerX, 2) + Math.pow(centerY, 2));
		int l = centerX + left - radius;
		int t = centerY + top - radius;

		int diameter = radius * 2;
		arcRect = new RectF(l, t, l + diameter, t + diameter);

		arcPaint.setARGB(128, 87, 91, 92);
	}

	public void start()
	{
		elapsed = 0;
		running = true;
		finished = false;
	}

	public void draw(Canvas canvas)
	{
		if (running)
		{
			canvas.save();
			canvas.clipRect(clipRect);
			// The sweep starts at -360, a full circle from the top, and shrinks toward 0. For
			// example, with duration 400 and elapsed 200 the sweep is -180.
			canvas.drawArc(arcRect, -90f, (anglePerTick * elapsed) - 360f, true, arcPaint);
			canvas.restore();

			if(GameData.isInPlay)
			{
				elapsed += 40L;
			}
			
			if (elapsed >= duration)
			{
				running = false;
				finished = true;
				
				if(playSound){
					SoundPlayer.play(SoundPlayer.COOL_DOWN);						
				}	
			}
		}
	}

	public void clear()
	{
		elapsed = 0;
		running = false;
		finished = true;
	}

	public boolean finished = true;
	protected boolean playSound = true;
	
	private long elapsed;
	private long duration;
	private float anglePerTick;
	private boolean running = false;
	private Paint arcPaint = new Paint();
	private RectF arcRect;
	private Rect clipRect;

}
