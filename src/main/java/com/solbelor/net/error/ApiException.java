/*
 * The single checked exception GameApi wraps every URI, I/O and JSON failure in.
 */
package com.solbelor.net.error;

public final class ApiException extends Exception {
	protected int errorCode = 0;

	public ApiException() {
	}

	public ApiException(Throwable throwable) {
        super(throwable);
    }
}
