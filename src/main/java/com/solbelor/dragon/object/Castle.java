/*
 * Draws a castle image at a scaled base of (0, 252) that dips one pixel down-left and back for
 * each count set in lives. update moves it and rebuilds bounds from the bitmap size read at
 * construction. draw only paints into those bounds, so before the first update it draws into the
 * all-zero rectangle from new Rect().
 */
package com.solbelor.dragon.object;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class Castle {
    private Rect bounds = null;

    private boolean forward = true;

    public boolean visible = false;

    private int cycle = -1;

    public int lives = -1;

    private int tick = 0;

    private final int baseX = 0;

    /**
     * Unscaled. The constructor multiplies both base values by the screen scale.
     */
    private final int baseY = 252;

    protected int width = 0;

    private int height = 0;

    private int posX = 0;

    private int posY = 0;

    public Castle() {
        bounds = new Rect();
        width = BitmapCache.castleBitmap.getWidth();
        height = BitmapCache.castleBitmap.getHeight();
        posX = (int) (baseX * Global.scaleX);
        posY = (int) (baseY * Global.scaleY);
    }

    public final void draw(Canvas canvas) {
        BitmapUtils.drawBitmapRect(canvas,
                BitmapCache.castleBitmap, null, bounds, null);
    }

    /**
     * Same 4-call dip per life. posX >= 0 matches the other items' posX > startX - 1 with startX
     * 0.
     */
    public final void update() {
        if (lives > 0) {
            visible = true;
            if (cycle < 0)
                if (forward) {
                    if (posX >= 0) {
                        tick++;
                        if (tick > 0) {
                            posX--;
                            posY++;
                            tick = 0;
                        }
                    } else {
                        forward = false;
                        cycle--;
                    }
                } else if (posX < 0) {
                    tick++;
                    if (tick > 0) {
                        posX++;
                        posY--;
                        tick = 0;
                    }
                } else {
                    forward = true;
                    cycle += 2;
                }
            // Reached only on the call that turns back at posX 0. For example, with lives 1: step,
            // turn, step back, turn here, then lives drops to 0 and the castle is hidden on the
            // next call.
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
}
