/*
 * Wall piece that shakes while lives is positive. Each update() steps it one pixel down and left
 * from its start and back again, and every full round trip costs one life. The bounds follow the
 * position on every call. draw() uses the old or new block image depending on whether the forge is
 * built.
 */
package com.solbelor.dragon.object;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class WallBlock {
    private Rect bounds = null;

    private boolean movingLeft = true;

    public boolean visible = false;

    private int cycle = -1;

    public int lives = -1;

    private int tick = 0;

    /**
     * Start and home position. The shake never goes more than one pixel to the left of it.
     */
    private final int startX = (int) (-2f * Global.scaleX);

    private final int startY = (int) (120f * Global.scaleY);

    private int width = 0;

    private int height = 0;

    private int posX = startX;

    private int posY = startY;

    public WallBlock() {
        bounds = new Rect();
        // Both images are drawn at the old block's size.
        width = BitmapCache.blockOldBitmap.getWidth();
        height = BitmapCache.blockOldBitmap.getHeight();
    }

    public final void update() {
        if (lives > 0) {
            visible = true;
            // From the start, a shake takes four calls. First x moves to startX-1 and y rises by
            // 1. Then the direction flips and cycle goes to -2. Next x returns to startX and y
            // falls by 1. Finally cycle reaches 0, resets to -1, and lives drops by one.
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
        // This runs even when the block is hidden, so the bounds keep its last position.
        bounds.left = posX;
        bounds.top = posY;
        bounds.right = (bounds.left + width);
        bounds.bottom = (bounds.top + height);
    }

    public final void draw(Canvas canvas) {
        if (!GameData.hasForgeBuilt)
            BitmapUtils.drawBitmapRect(canvas,
                    BitmapCache.blockOldBitmap, null, bounds,
                    null);
        else
            BitmapUtils.drawBitmapRect(canvas,
                    BitmapCache.blockNewBitmap, null, bounds,
                    null);
    }
}
