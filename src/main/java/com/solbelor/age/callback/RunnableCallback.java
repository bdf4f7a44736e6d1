/*
 * Adapts Callback so that subclasses implement execute, which run calls directly.
 */
package com.solbelor.age.callback;

public abstract class RunnableCallback implements Callback
{
	@Override
	public final void run ()
	{
		execute ();
	}

	public abstract void execute ();

}
