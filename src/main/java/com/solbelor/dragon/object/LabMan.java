/*
 * Places the lab man at a scaled start point, steps it diagonally out and back one pixel per
 * update while remaining is positive, and draws it either through the sprite's drawWithPaint or as
 * a still first frame, chosen by drawBase. Callers set remaining to start bounces and read playing
 * to see whether any are still pending.
 */
package com.solbelor.dragon.object;

import android.graphics.Canvas;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;

/**
 * Lab man sprite that uses the same bounce counter as Forge, driven through the sprite's
 * offsetX and offsetY. It only acts while GameData.hasBuildLab is set.
 */
public final class LabMan extends AnimSprite
{
    private AnimFrame[] animFrames;
    public boolean drawBase;
    public boolean playing;
    /**
     * Returns to 0 only at the end of a bounce: -1 becomes -2 at the left turn, then 0 on the
     * return, after which it is set back to -1.
     */
    private int phase;
    public int remaining;
    private final int startX;
    private final int startY;
    private boolean goingLeft;
    private int tick;
    
    public LabMan() {
        this.animFrames = null;
        this.drawBase = false;
        // Scaled per instance, so Global scale must be set before the lab man is constructed.
        this.startX = (int) (3 * Global.scaleX);
        this.startY = (int) (322 * Global.scaleY);
        this.goingLeft = true;
        this.playing = false;
        this.phase = -1;
        this.remaining = -1;
        this.tick = 0;
        this.animFrames = AnimFrames.createUniformFrames(BitmapCache.labManFrames, 3);
        this.addFrames(this.animFrames);
        this.offsetX = this.startX;
        this.offsetY = this.startY;
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        if (GameData.hasBuildLab) {
            if (this.drawBase) {
                super.drawWithPaint(canvas);
            }
            else {
                // The first frame is stretched into a rectangle of the sprite's frame size at its
                // current offset, so the still image follows the bounce just as the drawWithPaint
                // path would place it.
                final int w = this.getFrameWidth();
                final int h = this.getFrameHeight();
                this.bounds.left = this.offsetX;
                this.bounds.top = this.offsetY;
                this.bounds.right = this.bounds.left + w;
                this.bounds.bottom = this.bounds.top + h;
                canvas.drawBitmap(((AnimFrame)this.frames.get(0)).bitmap, null, this.bounds, null);
            }
        }
    }
    
    public final void update() {
        if (GameData.hasBuildLab) {
            if (this.remaining > 0) {
                this.playing = true;
                if (this.phase < 0) {
                    if (this.goingLeft) {
                        // At scale 1 the start is (3, 322): one update moves to (2, 323), the next
                        // turns back, the third returns to (3, 322) and the fourth completes the
                        // bounce, so each bounce spans four updates.
                        if (this.offsetX > this.startX - 1) {
                            ++this.tick;
                            if (this.tick > 0) {
                                --this.offsetX;
                                ++this.offsetY;
                                this.tick = 0;
                            }
                        }
                        else {
                            this.goingLeft = false;
                            this.phase += -1;
                        }
                    }
                    else if (this.offsetX < this.startX) {
                        ++this.tick;
                        if (this.tick > 0) {
                            ++this.offsetX;
                            --this.offsetY;
                            this.tick = 0;
                        }
                    }
                    else {
                        this.goingLeft = true;
                        this.phase += 2;
                    }
                }
                if (this.phase == 0) {
                    this.phase = -1;
                    this.remaining += -1;
                }
            }
            else {
                // Offsets are not reset here; after a completed bounce they are already back at
                // the start.
                this.playing = false;
            }
        }
    }
}
