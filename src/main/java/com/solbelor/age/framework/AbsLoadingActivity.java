package com.solbelor.age.framework;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Shows the loading screen and loads on a worker thread: isLoaded and startGame run there,
 * onLoadFinished on the UI thread when startGame sends message 1 to handler.
 */
public abstract class AbsLoadingActivity extends Activity
{
	protected Handler	handler;

	@Override
	public void onCreate (Bundle bundle)
	{
		super.onCreate (bundle);
		initView ();
		handler = new LoadingHandler (this);
		new LoadingThread (this).start ();
	}

	protected abstract void initView ();

	public abstract boolean isLoaded ();

	public abstract void startGame ();

	public abstract void onLoadFinished ();
}
