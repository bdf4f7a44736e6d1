/*
 * A checked throwable carrying only a message; its error code is always zero.
 */
package com.api.request;

public final class TaskException
    extends Throwable
{
    private int errorCode;

    public TaskException(String message)
    {
        super(message);
        errorCode = 0;
    }
}
