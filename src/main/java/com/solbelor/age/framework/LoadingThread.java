/*
 * Background thread that starts the game only when the loading activity reports it is loaded;
 * otherwise it ends without doing anything.
 */
package com.solbelor.age.framework;

final class LoadingThread extends Thread
{
	final AbsLoadingActivity activity;

	LoadingThread (AbsLoadingActivity activity)
	{
		super ();
		this.activity = activity;
	}
	
	@Override
	public final void run ()
	{
		if (activity.isLoaded ())
		{
			activity.startGame ();
		}
	}
}
