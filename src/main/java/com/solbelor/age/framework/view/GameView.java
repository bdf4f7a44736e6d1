package com.solbelor.age.framework.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solbelor.age.framework.RenderThread;
import com.solbelor.age.framework.engine.GameScene;

/**
 * The game's surface. Each creation of the surface starts a render thread unless one still runs.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback
{
	private RenderThread	renderThread;
	private Thread			thread;

	public GameView (Context context, GameScene scene)
	{
		super (context);
		getHolder ().addCallback (this);
		renderThread = new RenderThread (getHolder (), scene);
		// Once, on the UI thread: the scene builds its dialogs and handlers here.
		renderThread.prepare ();
	}

	public RenderThread getRenderThread ()
	{
		return renderThread;
	}

	public void stopRendering ()
	{
		renderThread.pause ();
		// The frame in progress ends before the caller goes on: exit then recycles what it draws.
		if (thread != null)
		{
			try
			{
				thread.join ();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace ();
			}
		}
	}

	public void onBackKey ()
	{
		renderThread.flushInput ();
	}

	@Override
	public boolean onTouchEvent (MotionEvent event)
	{
		return renderThread.onTouch (event);
	}

	@Override
	public void surfaceCreated (SurfaceHolder holder)
	{
		// run() returns for good after a pause, so a return from the background needs a new thread.
		if (thread == null || !thread.isAlive ())
		{
			thread = new Thread (renderThread);
			thread.start ();
		}
	}

	@Override
	public void surfaceChanged (SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed (SurfaceHolder holder)
	{
	}
}
