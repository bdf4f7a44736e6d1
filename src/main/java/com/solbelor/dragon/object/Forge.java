/*
 * Moves the forge icon through a counted series of small diagonal bounces and draws it at its
 * current position, both only while GameData.hasForge is set. Callers set remaining to the number
 * of bounces wanted; each update call takes one step and counts bounces down, and playing reports
 * whether any are still pending. The bitmap is drawn at its natural size, so BitmapCache must be
 * loaded before construction.
 */
package com.solbelor.dragon.object;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class Forge
{
    private Rect bounds;
    public boolean playing;
    /**
     * Stays negative during a bounce: the left turn takes it from -1 to -2 and the return adds 2,
     * so it reaches 0 exactly when a bounce completes.
     */
    private int phase;
    /**
     * Bounces still to play; at 0 or -1 the icon does not move and playing is cleared.
     */
    public int remaining;
    private int posX;
    private int posY;
    private int height;
    private int frameTick;
    private boolean goingLeft;
    /**
     * Static, so Global scale must be set before the class is first used; at scale 1 the origin is
     * (35, 180).
     */
    private final static int originX = (int) (35 * Global.scaleX);
    private final static int originY = (int) (180 * Global.scaleY);
    private int width;
    
    public Forge() {
        this.bounds = new Rect();
        this.goingLeft = true;
        this.playing = false;
        this.phase = -1;
        this.remaining = -1;
        this.frameTick = 0;
        this.width = BitmapCache.forgeBitmap.getWidth();
        this.height = BitmapCache.forgeBitmap.getHeight();
        this.posX = Forge.originX;
        this.posY = Forge.originY;
    }
    
    // Each bounce moves the icon one step down-left and back; one bounce is used up per return to the origin.
    public final void update() {
        if (GameData.hasForge) {
            if (this.remaining > 0) {
                this.playing = true;
                if (this.phase < 0) {
                    if (this.goingLeft) {
                        // Trace at scale 1: update 1 steps from (35,180) to (34,181); update 2
                        // finds x at 34, turns and sets phase to -2; update 3 steps back to
                        // (35,180); update 4 turns again, phase becomes 0 and remaining drops by
                        // one, so each bounce takes four updates.
                        if (this.posX > Forge.originX - 1) {
                            ++this.frameTick;
                            if (this.frameTick > 0) {
                                --this.posX;
                                ++this.posY;
                                this.frameTick = 0;
                            }
                        }
                        else {
                            this.goingLeft = false;
                            this.phase += -1;
                        }
                    }
                    else if (this.posX < Forge.originX) {
                        ++this.frameTick;
                        if (this.frameTick > 0) {
                            ++this.posX;
                            --this.posY;
                            this.frameTick = 0;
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
                // Position is left unchanged, which is already the origin once the last bounce
                // ends.
                this.playing = false;
            }
        }
    }
    
    public final void draw(final Canvas canvas) {
        if (GameData.hasForge) {
            this.bounds.left = this.posX;
            this.bounds.top = this.posY;
            this.bounds.right = this.width + this.bounds.left;
            this.bounds.bottom = this.height + this.bounds.top;
            BitmapUtils.drawBitmapRect(canvas, BitmapCache.forgeBitmap, null, this.bounds, null);
        }
    }
}
