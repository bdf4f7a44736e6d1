/*
 * Supplies the Handler that score submission posts its result messages to.
 */
package com.solbelor.gamebox;

import android.os.Handler;

public interface HandlerProvider
{
	
	Handler getHandler();
}
