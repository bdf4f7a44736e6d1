/*
 * Animates one float from startValue to endValue and writes the result into the transformation's
 * alpha.
 */
package com.solbelor.age.animation;

public final class ValueAnimation extends Animation
{
	private float	startValue;
	private float	endValue;

	public ValueAnimation (float startValue, float endValue)
	{
		this.startValue = startValue;
		this.endValue = endValue;
	}

	@Override
	protected final void applyTransformation (final float interpolatedTime,
			Transformation transformation)
	{
		// Example: 0 to 200 at eased time 0.25 yields 50.
		transformation.setAlpha (startValue + (endValue - startValue)
				* interpolatedTime);
	}
}
