package com.solbelor.age.framework;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.frames.AnimFrames;

/**
 * Started when the game exits to clean up the resources.
 * 
 */
final class CleanupThread extends Thread
{
	/**
	 * Recycles cached bitmaps and frames, then drops the activity's engine and view.
	 */
	final AbsGameActivity activity;

	CleanupThread (AbsGameActivity activity)
	{
		super ();
		this.activity = activity;
	}

	@Override
	public final void run ()
	{
		BitmapUtils.recycleAll ();
		AnimFrames.releaseFrames ();
		activity.gameEngine = null;
		activity.gameView = null;
	}

}
