/*
 * Animated bowman sprite that also performs a small recoil. While remaining is positive, each
 * update() steps it one pixel down and left and back again, and every completed round trip
 * consumes one from remaining. init() must run first, because it sets the home x the recoil
 * returns to. draw() plays the animation while animating is set and otherwise shows a still frame.
 */
package com.solbelor.dragon.object;

import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class Bowman extends AnimSprite {
    private int homeX;

    private AnimFrame[] animFrames = null;

    public boolean animating = false;

    private boolean movingLeft = true;

    public boolean active = false;

    private int phase = -1;

    public int remaining = -1;

    private int tick = 0;

    public Bowman() {
        animFrames = AnimFrames.createUniformFrames(BitmapCache.bomanFrames, 2);
        addFrames(animFrames);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (animating) {
            super.draw(canvas);
        } else {
            // Still pose: the first frame is drawn at the sprite offset, sized to the current
            // frame dimensions.
            int w = getFrameWidth();
            int h = getFrameHeight();
            bounds.left = offsetX;
            bounds.top = offsetY;
            bounds.right = (w + bounds.left);
            bounds.bottom = (h + bounds.top);
            BitmapUtils.drawBitmapRect(canvas,
                    ((AnimFrame) frames.get(0)).bitmap, null, bounds,
                    null);
        }
    }

    public final void update() {
        if (remaining > 0) {
            active = true;
            // Starting from home, a recoil takes four calls. First x drops to homeX-1 and y rises
            // by 1. Then the direction flips and phase goes from -1 to -2. Next x returns to homeX
            // and y falls by 1. Finally phase gains 2 and reaches 0, which resets it to -1 and
            // decrements remaining. tick is always positive after its increment, so every call
            // moves the sprite.
            if (phase < 0)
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
            if (phase == 0) {
                phase = -1;
                remaining--;
            }
        } else {
            active = false;
        }
    }

    public final void init(int y) {
        homeX = (int) (65f * Global.scaleX);
        offsetX = homeX;
        offsetY = (int) (y * Global.scaleY);
    }
}
