/*
 * Abstract base used for Animation's listener; adds nothing to Callback.
 */
package com.solbelor.age.callback;

public abstract class AbstractCallback implements Callback
{
}
