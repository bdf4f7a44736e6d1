/*
 * An animated flag that cycles through its frames and, for each count set in lives, dips one pixel
 * down-left from its home and back. update only moves offsetX and offsetY and sets visible. draw
 * hands straight to the base class's paint drawing.
 */
package com.solbelor.dragon.object;

import android.graphics.Canvas;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class Flag extends AnimSprite {
    private AnimFrame[] animFrames = null;

    /**
     * Home is scaled per instance at construction, so Global scale must already be set by then.
     */
    private final int homeX = (int) (11f * Global.scaleX);

    private final int homeY = (int) (82f * Global.scaleY);

    private boolean movingLeft = true;

    public boolean visible = false;

    /**
     * phase is -1 at rest and -2 after the turn at the low point. The turn back at home adds 2,
     * which gives 0 and ends the dip.
     */
    private int phase = -1;

    public int lives = -1;

    private int tick = 0;

    /**
     * The home position is fixed at (11, 82) scaled and applied here, so no init call is needed.
     */
    public Flag() {
        animFrames = AnimFrames.createUniformFrames(BitmapCache.flagFrames, 5);
        addFrames(animFrames);
        offsetX = homeX;
        offsetY = homeY;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Draws every frame whatever visible is.
        super.drawWithPaint(canvas);
    }

    /**
     * Each life is a 4-call dip of one pixel down-left from home and back, then lives drops by
     * one.
     */
    public final void update() {
        if (lives > 0) {
            visible = true;
            if (phase < 0) {
                if (movingLeft) {
                    if (offsetX > homeX - 1) {
                        tick++;
                        if (tick > 0) {
                            offsetX--;
                            offsetY++;
                            tick = 0;
                        }
                    } else {
                        movingLeft = false;
                        phase--;
                    }
                } else if (offsetX < homeX) {
                    tick++;
                    if (tick > 0) {
                        offsetX++;
                        offsetY--;
                        tick = 0;
                    }
                } else {
                    movingLeft = true;
                    phase += 2;
                }
            }
            // For example, lives = 2 gives two dips over 8 calls, and the ninth call sees lives 0
            // and clears visible.
            if (phase == 0) {
                phase = -1;
                lives--;
            }
        } else {
            visible = false;
        }
    }
}
