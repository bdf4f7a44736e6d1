/*
 * A rotatable crossbow sprite that draws the current frame of a cached frame array and dips one
 * pixel down-left and back for each count in lives. update moves drawX and drawY, rebuilds bounds
 * from the scaled size, and sets matrix to rotate about the centre of those bounds. draw then
 * applies that matrix. init must come first to set the rest point.
 */
package com.solbelor.dragon.object;

import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class Crossbow extends BaseSprite {
    private int startX = 0;

    private boolean movingLeft = true;

    public boolean visible = false;

    private int cycle = -1;

    public int lives = -1;

    private int tick = 0;

    public Crossbow() {
        this.frames = BitmapCache.crossBowFrames;
        // An empty frames array would make draw's modulo divide
        // by zero.
        this.frameCount = frames.length;
    }

    public final void draw(Canvas canvas) {
        if (this.frames != null) {
            // Wraps the frame counter, e.g. index 7 with 5 frames shows frame 2.
            currentFrame %= frameCount;
            bitmap = this.frames[currentFrame];
            if (bitmap != null) {
                // setMatrix replaces the canvas's whole transform, so save and restore keep the
                // rotation out of later draws on the same canvas.
                canvas.save();
                canvas.setMatrix(matrix);
                BitmapUtils.drawBitmapRect(canvas, bitmap, null,
                        bounds, null);
                canvas.restore();
            }
        }
    }

    /**
     * Same 4-call dip per life as the other items. Call init() first so startX holds the rest
     * position.
     */
    public final void update() {
        if (lives > 0) {
            visible = true;
            if (cycle < 0) {
                // drawX > startX - 1 means drawX is at or right of the rest point. The dip leaves
                // it one pixel left, which triggers the turn.
                if (movingLeft) {
                    if (drawX > startX - 1) {
                        tick++;
                        if (tick > 0) {
                            drawX--;
                            drawY++;
                            tick = 0;
                        }
                    } else {
                        movingLeft = false;
                        cycle--;
                    }
                } else if (drawX < startX) {
                    tick++;
                    if (tick > 0) {
                        drawX++;
                        drawY--;
                        tick = 0;
                    }
                } else {
                    movingLeft = true;
                    cycle += 2;
                }
            }
            if (cycle == 0) {
                cycle = -1;
                lives--;
            }
        } else {
            visible = false;
        }
        int w = this.getScaledWidth();
        int h = this.getScaledHeight();
        bounds.left = drawX;
        bounds.top = drawY;
        bounds.right = (w + bounds.left);
        bounds.bottom = (h + bounds.top);
        // rotation is taken as radians and converted to degrees, negated, about the item's centre.
        matrix.setRotate(
                (float) (-rotation / Math.PI * 180.0D),
                bounds.exactCenterX(), bounds.exactCenterY());
    }

    /**
     * x is fixed at 84 scaled, and y is passed unscaled and scaled here. Calling it again snaps
     * the crossbow back to rest but leaves cycle and movingLeft as they are.
     */
    public final void init(int y) {
        startX = (int) (84f * Global.scaleX);
        drawX = startX;
        drawY = (int) (y * Global.scaleY);
    }
}
