/*
 * Static helpers that build AnimFrame arrays from bitmaps, mirror a frame list horizontally, and
 * release cached frame bitmaps. createUniformFrames fills a repeat-count array and hands it to
 * createFrames. flipFrames returns new frames with new bitmaps and leaves the input list as it is.
 * releaseFrames recycles the bitmaps of each array held in the static cache and then empties it.
 */
package com.solbelor.age.frames;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class AnimFrames
{
        /**
         * Shared by all callers because it is static; releaseFrames walks it and then clears it.
         */
        private static ArrayList<AnimFrame[]> cache = new ArrayList();

    /**
     * repeatCounts must be at least as long as bitmaps. Each frame pairs a bitmap with its repeat
     * count.
     */
    public static AnimFrame[] createFrames(Bitmap bitmaps[], int repeatCounts[])
    {
        int i = bitmaps.length;
        AnimFrame frames[] = new AnimFrame[i];
        int j = 0;
        while(j < i) 
        {
            frames[j] = new AnimFrame(bitmaps[j], repeatCounts[j]);
            j++;
        }

        return frames;
    }

    /**
     * Gives every frame the same repeat count. For example, 3 bitmaps with repeatCount = 2 yield
     * counts {2, 2, 2}.
     */
    public static AnimFrame[] createUniformFrames(Bitmap bitmaps[], int repeatCount)
    {
        int j = bitmaps.length;
        int repeatCounts[] = new int[j];
        int k = 0;
        do
        {
            if(k >= j)
                return createFrames(bitmaps, repeatCounts);
            repeatCounts[k] = repeatCount;
            k++;
        } while(true);
    }

    public static ArrayList<AnimFrame> flipFrames(ArrayList<AnimFrame> frames)
    {
        // Copied to an array so the loop can index by position; the result keeps the same order
        // and repeat counts.
        AnimFrame frameArray[] = frames.toArray(new AnimFrame[0]);
        int i = frameArray.length;
        ArrayList<AnimFrame> flipped = new ArrayList<AnimFrame>(i);
        int j = 0;
        while(j < i) 
        {
            Bitmap bitmap = frameArray[j].bitmap;
            // A scale of -1 on x mirrors the bitmap horizontally.
            Matrix mirror = new Matrix();
            mirror.preScale(-1.0F, 1.0F);
            // The filter flag smooths the transformed pixels; the source bitmap is not recycled
            // here, so the original and the mirror both stay in memory.
            Bitmap mirrored = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirror, true);
            flipped.add(new AnimFrame(mirrored, frameArray[j].repeatCount));
            j++;
        }
		return flipped;

    }

    public static void releaseFrames()
    {
        int i = 0;
        do
        {
            // Once every cached array has been processed, the list is emptied and a garbage
            // collection is requested.
            if(i >= cache.size())
            {
                cache.clear();
                System.gc();
                return;
            }
            AnimFrame frames[] = cache.get(i);
            int j = 0;
            while(j < frames.length) 
            {
                AnimFrame animframe = frames[j];
                // A bitmap already released is null here, so it is not recycled twice, and
                // clearing the field keeps later draws from using a recycled bitmap.
                if(animframe.bitmap != null)
                {
                    animframe.bitmap.recycle();
                    animframe.bitmap = null;
                }
                j++;
            }
            i++;
        } while(true);
    }
}
