/*
 * Carries the alpha and matrix that an animation writes each frame; ValueAnimation stores its
 * interpolated value in the alpha slot.
 */
package com.solbelor.age.animation;

import android.graphics.Matrix;

public final class Transformation
{
	public static int	TYPE_IDENTITY	= 0x0;
	public static int	TYPE_ALPHA		= 0x1;
	public static int	TYPE_MATRIX		= 0x2;
	/**
	 * Combines both bit flags into 0x3.
	 */
	public static int	TYPE_ALL		= TYPE_ALPHA | TYPE_MATRIX;
	protected int 		transformationType;
	protected Matrix	matrix;
	protected float		alpha;

	public Transformation ()
	{
		// matrix is always null when the constructor runs, so a new identity Matrix is created and
		// alpha starts fully opaque.
		if (matrix == null)
		{
			matrix = new Matrix ();
		}
		else
		{
			matrix.reset ();
		}
		alpha = 1.0f;
		transformationType = TYPE_ALL;
	}
	
	public final Matrix getMatrix ()
	{
		return matrix;
	}


	public final void setAlpha (float alpha)
	{
		this.alpha = alpha;
	}

	public final float getAlpha ()
	{
		return alpha;
	}

	@Override
	public final String toString ()
	{
		StringBuilder sb = new StringBuilder (64);
		sb.append ("Transformation");
		sb.append ("{alpha=").append (alpha).append (" matrix=");
		sb.append (matrix.toShortString());
		sb.append ('}');
		return sb.toString();
	}
}
