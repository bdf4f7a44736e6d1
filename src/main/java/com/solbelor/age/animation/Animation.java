/*
 * Base animation that divides the time elapsed since startTime by duration, eases that fraction
 * through the interpolator, and hands the result to a subclass's applyTransformation. Once
 * duration has passed and infinite is false, it clears running instead of applying a value.
 */
package com.solbelor.age.animation;

import com.solbelor.age.callback.AbstractCallback;

public abstract class Animation
{
	protected long				startTime					= -1;
	protected long				duration					= 0;
	protected boolean			running						= false;
	protected boolean			fillAfter;
	protected boolean			infinite					= false;
	protected AbstractCallback	listener;
	protected Interpolator		interpolator;

	public Animation ()
	{
		// Field initializers run before this body and interpolator has none, so the cosine ease is
		// always installed here.
		if (interpolator == null)
		{
			interpolator = new AccelerateDecelerateInterpolator ();
		}
	}

	public final boolean isRunning ()
	{
		return running;
	}

	public final void getTransformation (long currentTime,
			Transformation outTransformation)
	{
		long elapsed = currentTime - startTime;
		// The fraction is not clamped, so an infinite animation feeds values above 1 to the cosine
		// curve, which wraps: 1.5 gives 0.5 and 2 gives 0.
		float normalizedTime = (float) elapsed / (float) duration;

		// Example: startTime 1000, duration 500, currentTime 1300 gives 0.6 and applies a value;
		// at 1500 running turns false.
		if (elapsed >= duration && !infinite)
		{
			running = false;
			if (fillAfter)
			{
			}
			if (listener != null)
			{
			}
		}
		else
		{
			applyTransformation (interpolator.getInterpolation (normalizedTime),
					outTransformation);
		}
	}

	protected abstract void applyTransformation (float interpolatedTime,
			Transformation transformation);
}
