package com.solbelor.dragon;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

/**
 * The loading screen: a bar cut from the progress image fills as BitmapCache.loadStep rises to 77,
 * with a flying dragon at its head. Positions are in 854x480 units.
 */
public final class StatusBar {
    private Rect bar;
    private Rect fill;
    private int frame;

    public final void init() {
        bar = new Rect((int) (100 * Global.scaleX), (int) (400 * Global.scaleY),
            (int) (754 * Global.scaleX), (int) (420 * Global.scaleY));
        fill = new Rect(bar);
        frame = 0;
    }

    public final void update() {
        frame = (frame + 1) % BitmapCache.flyTwoFrames.length;
        fill.right = bar.left + bar.width() * Math.min(BitmapCache.loadStep, 77) / 77;
    }

    public final void draw(Canvas canvas) {
        canvas.drawBitmap(BitmapCache.progressBgCache, 0, 0, null);
        canvas.drawBitmap(BitmapCache.progressCache, fill, fill, null);
        canvas.drawBitmap(BitmapCache.flyTwoFrames[frame], fill.right - 40 * Global.scaleX,
            bar.top - 70 * Global.scaleY, null);
    }
}
