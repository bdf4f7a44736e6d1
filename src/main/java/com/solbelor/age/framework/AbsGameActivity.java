package com.solbelor.age.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solbelor.age.framework.engine.GameScene;
import com.solbelor.age.framework.global.Global;
import com.solbelor.age.framework.view.GameView;
import com.google.littleDog.LittleDog;

/**
 * All game classes should inherit from this class.
 * 
 */
public abstract class AbsGameActivity extends Activity
{
	protected GameView			gameView;
	protected GameScene			gameEngine;
	private boolean				exitOnFinish	= true;

	@Override
	public void onCreate (Bundle bundle)
	{
		super.onCreate (bundle);
		// Global state is set up once per process; later activities reuse it.
		if (Global.instance == null)
		{
			initGlobal ();
		}
		// Window features must be requested before content is set, so this comes before initView.
		requestWindowFeature (Window.FEATURE_NO_TITLE);

		getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		initView ();

		LittleDog.onCreate (this);
	}

	protected abstract void initView ();

	protected abstract void initGlobal ();

	@Override
	protected void onPause ()
	{
		super.onPause ();
		LittleDog.onPause (this);

		if (gameView != null)
		{
			// Assumes gameEngine is set whenever gameView is.
			if (gameEngine.isRunning ())
			{
				gameView.getRenderThread ().release ();
			}
		}

	}

	/**
	 * The activity is going to the background.
	 */
	@Override
	protected void onStop ()
	{
		super.onStop ();
		if (gameView != null)
		{
			gameView.stopRendering ();
		}
	}

	/**
	 * The activity is returning from the background.
	 */
	@Override
	protected void onResume ()
	{
		super.onResume ();
		LittleDog.onResume (this);

		if (gameView != null)
		{
			gameView.getRenderThread ().resume ();
		}
	}

	/**
	 * The activity is destroyed. Run the garbage collector and exit the
	 * program.
	 */
	@Override
	protected void onDestroy ()
	{
		// Ending the process means the next launch starts with Global.instance null and sets it up
		// again.
		super.onDestroy ();
		System.gc ();
		System.gc ();
		System.exit (0);
	}

	/**
	 * Stops the game view, cleans up the resources and finishes the activity.
	 */
	public final void exit ()
	{
		if (gameView != null)
		{
			// Rendering stops before the cleanup thread recycles the bitmaps it would draw.
			gameView.stopRendering ();
			gameView = null;
		}
		if (exitOnFinish)
		{
			new CleanupThread (this).start ();
		}
		finish ();
	}

	/**
	 * The search key is consumed; the back key is passed to the game view.
	 */
	@Override
	public boolean onKeyDown (int key, KeyEvent event)
	{
		boolean flag = false;
		// Returning true consumes the key, so search and back never reach the default handling.
		if (key == KeyEvent.KEYCODE_SEARCH)
		{
			flag = true;
		}
		else if (key == KeyEvent.KEYCODE_BACK)
		{
			if (gameView != null)
			{
				gameView.onBackKey ();
			}
			flag = true;
		}
		else
		{
			flag = super.onKeyDown (key, event);
		}
		return flag;
	}
}
