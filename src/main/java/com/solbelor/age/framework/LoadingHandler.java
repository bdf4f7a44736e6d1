/*
 * Handles messages on the looper of the thread that created it; message 1 calls onLoadFinished and
 * then finishes the loading activity, in that order.
 */
package com.solbelor.age.framework;

import android.os.Handler;
import android.os.Message;

final class LoadingHandler extends Handler
{
	final AbsLoadingActivity activity;

	LoadingHandler (AbsLoadingActivity activity)
	{
		super ();
		this.activity = activity;
	}

	@Override
	public final void handleMessage (Message msg)
	{
		super.handleMessage (msg);
		switch (msg.what)
		{
		// Loading finished
		case 1:
			activity.onLoadFinished ();
			activity.finish ();
			break;
		}
	}
}
