/*
 * Static holder for the stage background: draw paints loadingBitmap at the origin, and init
 * creates a fresh BottomBanner.
 */
package com.solbelor.dragon.object;

import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class Background {
    public static BottomBanner water = null;

    public static int level = 1;

    public static boolean active = false;

    public static void draw(Canvas canvas) {
        // A null paint draws the bitmap with default settings, unscaled from the top-left corner.
        BitmapUtils.drawBitmap(canvas, BitmapCache.loadingBitmap, 0.0F, 0.0F,
                null);
    }

    /**
     * Each call replaces water with a new banner and stores slot in GameData.spareSlotA.
     */
    public static void init(int slot) {
        water = new BottomBanner();
        // The slot stays in GameData after water is replaced.
        GameData.spareSlotA = slot;
    }
}
