/*
 * Maps a linear time fraction to an eased fraction for Animation.
 */
package com.solbelor.age.animation;

public interface Interpolator
{
	float getInterpolation (float input);
}
