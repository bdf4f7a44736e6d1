/*
 * Game loop meant to run on its own thread: after a one-second delay and a wait for prepare, it
 * updates and draws the scene onto the surface at most every 40 ms while running is true. pause
 * and resume toggle running, and touches and flushInput reach the scene only after prepare has set
 * ready. resume must come before the loop is reached, because once running is false the loop ends
 * and run returns.
 */
package com.solbelor.age.framework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.solbelor.age.framework.engine.GameScene;

public final class RenderThread implements Runnable
{
	protected GameScene	gameEngine;
	/**
	 * volatile so that the loop sees writes from pause and resume made on other threads.
	 */
	protected volatile boolean	running;
	protected SurfaceHolder		surfaceHolder;
	protected volatile boolean	ready = false;
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public RenderThread (SurfaceHolder surfaceHolder, GameScene gameEngine)
	{
		this.surfaceHolder = surfaceHolder;
		this.gameEngine = gameEngine;
	}
	
	/**
	 * ready stays false during onRelease, so touches and input are dropped while the scene resets.
	 */
	public final void prepare(){
		ready = false;
		gameEngine.onRelease ();
		ready = true;
	}

	@Override
	public final void run ()
	{
		try
		{
			Thread.sleep (1000);
		}
		catch (InterruptedException e1)
		{
			e1.printStackTrace ();
		}
		long startTime = System.currentTimeMillis ();
		// Spins without sleeping until another thread calls prepare.
		while (!ready)
		{
		}
		while (running)
		{
			// Busy-wait until 40 ms have passed since the last frame
			long now;
			for (now = startTime; now < startTime + 40; now = System.currentTimeMillis ())
			{
			}
			// Holds the holder's monitor for the whole update and draw, so other code
			// synchronizing on it waits for the frame to finish.
			synchronized (surfaceHolder)
			{
				Canvas canvas = null;
				gameEngine.update ();
				try
				{
					canvas = surfaceHolder.lockCanvas ();
					// lockCanvas returns null when the surface is unavailable; the frame is then
					// not drawn, although update has already run.
					if (canvas != null)
					{
						canvas.setDrawFilter(drawFilter);
						gameEngine.draw (canvas);
						surfaceHolder.unlockCanvasAndPost (canvas);
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace ();
					// Any exception while drawing ends the whole process.
					System.exit (0);
				}
				// Frames are paced from the time the wait ended: a wait ending at 1040 sets
				// startTime 1040, so the next frame starts no earlier than 1080, and a slow draw
				// means the next wait ends at once.
				startTime = now;
			}
		}
	}

	public final void pause ()
	{
		running = false;
	}

	public final void release ()
	{
		gameEngine.setStateThree ();
	}

	public final void resume ()
	{
		running = true;
	}
	
	public final boolean onTouch (MotionEvent event){
		if (ready)
			gameEngine.onTouch (event);
		// Always reports the touch as handled, even before ready.
		return true;
	}
	
	public final void flushInput (){
		if (ready)
			gameEngine.nextState ();
	}
}
