/*
 * Single-method task; RunnableCallback routes run to execute.
 */
package com.solbelor.age.callback;

public interface Callback
{
	void run ();
}
