/*
 * Pairs one animation bitmap with its repeat count; remainingRepeats counts down while the frame
 * waits in a sprite's pending queue.
 */
package com.solbelor.age.frames;

import android.graphics.Bitmap;

public final class AnimFrame
{

    public int remainingRepeats;
    public Bitmap bitmap = null;
    public int repeatCount;

    public AnimFrame()
    {
        bitmap = null;
        repeatCount = 0;
    }

    public AnimFrame(Bitmap bitmap, int repeatCount)
    {
        this.bitmap = bitmap;
        this.repeatCount = repeatCount;
    }
}
