/*
 * Draws a block bitmap at a fixed scaled rest point and, for each count set in lives, makes it dip
 * one pixel down-left and back. update moves the block and writes bounds from its position. draw
 * only paints the cached bitmap into those bounds, so update must run before draw can place it.
 * The bitmap's size is read once, at construction.
 */
package com.solbelor.dragon.object;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class BottomBlock {
    private Rect bounds = null;

    private boolean movingLeft = true;

    public boolean visible = false;

    /**
     * cycle is -1 at rest and -2 after the turn at the lowest point. It is 0 for one moment when
     * the dip finishes, and that moment costs one life.
     */
    private int cycle = -1;

    public int lives = -1;

    private int tick = 0;

    /**
     * Both rest coordinates are scaled at construction, so Global scale must already be set by
     * then.
     */
    private final int startX = (int) (0f * Global.scaleX);

    private final int startY = (int) (400f * Global.scaleY);

    private int width = 0;

    private int height = 0;

    private int posX = startX;

    private int posY = startY;

    public BottomBlock() {
        bounds = new Rect();
        width = BitmapCache.bottomBlockBitmap.getWidth();
        height = BitmapCache.bottomBlockBitmap.getHeight();
    }

    /**
     * Each life is a 4-call dip of one pixel down-left from (0, 400 scaled) and back. The item
     * shows only while lives is above 0.
     */
    public final void update() {
        if (lives > 0) {
            visible = true;
            if (cycle < 0)
                if (movingLeft) {
                    if (posX > startX - 1) {
                        tick++;
                        if (tick > 0) {
                            posX--;
                            posY++;
                            tick = 0;
                        }
                    } else {
                        movingLeft = false;
                        cycle--;
                    }
                } else if (posX < startX) {
                    tick++;
                    if (tick > 0) {
                        posX++;
                        posY--;
                        tick = 0;
                    }
                } else {
                    movingLeft = true;
                    cycle += 2;
                }
            if (cycle == 0) {
                cycle = -1;
                lives--;
            }
        } else {
            visible = false;
        }
        bounds.left = posX;
        bounds.top = posY;
        bounds.right = (bounds.left + width);
        bounds.bottom = (bounds.top + height);
    }

    public final void draw(Canvas canvas) {
        BitmapUtils.drawBitmapRect(canvas,
                BitmapCache.bottomBlockBitmap, null, bounds, null);
    }
}
