package com.solbelor.age.frames;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class AnimFrames
{
        private static ArrayList<AnimFrame[]> cache = new ArrayList();

    /**
     * ai must be at least as long as abitmap. Each frame pairs a bitmap with its repeat count.
     */
    public static AnimFrame[] createFrames(Bitmap abitmap[], int ai[])
    {
        int i = abitmap.length;
        AnimFrame aanimframe[] = new AnimFrame[i];
        int j = 0;
        while(j < i) 
        {
            aanimframe[j] = new AnimFrame(abitmap[j], ai[j]);
            j++;
        }

        return aanimframe;
    }

    /**
     * Gives every frame the same repeat count. For example, 3 bitmaps with i = 2 yield counts {2,
     * 2, 2}.
     */
    public static AnimFrame[] createUniformFrames(Bitmap abitmap[], int i)
    {
        int j = abitmap.length;
        int ai[] = new int[j];
        int k = 0;
        do
        {
            if(k >= j)
                return createFrames(abitmap, ai);
            ai[k] = i;
            k++;
        } while(true);
    }

    /**
     * Returns new mirrored bitmaps with the same repeat counts. The input list and its bitmaps are
     * left as they are.
     */
    public static ArrayList<AnimFrame> flipFrames(ArrayList<AnimFrame> arraylist)
    {
        AnimFrame aanimframe[] = (AnimFrame[])arraylist.toArray(new AnimFrame[0]);
        int i = aanimframe.length;
        ArrayList<AnimFrame> arraylist1 = new ArrayList<AnimFrame>(i);
        int j = 0;
        while(j < i) 
        {
            Bitmap bitmap = aanimframe[j].bitmap;
            // A scale of -1 on x mirrors the bitmap horizontally.
            Matrix mirror = new Matrix();
            mirror.preScale(-1.0F, 1.0F);
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirror, true);
            AnimFrame animframe = new AnimFrame(bitmap1, aanimframe[j].repeatCount);
            arraylist1.add(animframe);
            j++;
        }
		return arraylist1;

    }

    /**
     * Recycles every bitmap in the cached arrays and nulls each reference, so no frame keeps a
     * recycled bitmap. The cache is emptied afterwards.
     */
    public static void releaseFrames()
    {
        int i = 0;
        do
        {
            if(i >= cache.size())
            {
                cache.clear();
                System.gc();
                return;
            }
            AnimFrame aanimframe[] = (AnimFrame[])cache.get(i);
            int j = 0;
            while(j < aanimframe.length) 
            {
                AnimFrame animframe = aanimframe[j];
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
