/*
 * Loads a drawable resource as count scaled frames. When count is not one, it splits a horizontal
 * strip into frames of equal width.
 */
package com.solbelor.dragon.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.solbelor.age.bitmap.BitmapUtils;

public final class SpriteSheetLoader {
    public static Bitmap[] splitBitmaps(Resources resources, int id, int count, float scaleX, float scaleY) {
        Bitmap[] result;
        if (count == 1) {
                result = new Bitmap[]{BitmapUtils.loadScaledBitmapById(id, resources, scaleX, scaleY)};
        } else {
            Bitmap sheet = BitmapUtils.getOrDecodeBitmap(null, id, resources, false);
            // Uses integer division, so a 301 px strip with count 3 gives 100 px frames and drops
            // the last column. A count of 0 throws ArithmeticException.
            int width = sheet.getWidth() / count;
            int height = sheet.getHeight();
            Bitmap[] bitmaps = BitmapUtils.splitBitmap(sheet, count, 0, 0, width, height, count);
            // The sheet is recycled once it has been split, and only the cut frames are used after
            // that.
            BitmapUtils.recycleBitmap(sheet);
            result = BitmapUtils.scaleBitmaps(bitmaps, width, height, scaleX, scaleY);
        }

        return result;
    }
}
