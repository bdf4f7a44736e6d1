/*
 * Eases progress along a half cosine wave that is slow at both ends: 0 gives 0, 0.5 gives 0.5, 1
 * gives 1.
 */
package com.solbelor.age.animation;

public final class AccelerateDecelerateInterpolator implements Interpolator
{
	@Override
	public final float getInterpolation (float f)
	{
		return (float) (Math.cos ((f + 1) * Math.PI) / 2.0f) + 0.5f;
	}
}
