package com.solbelor.dragon.object;

import android.graphics.Canvas;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;

/**
 * Repair man that shares the bounce counter with the castle parts. While showing is set, it also
 * floats vertically. It acts only while GameData.hasRepairBonus is set.
 */
public final class RepairMan extends AnimSprite
{
    private AnimFrame[] animFrames;
    public boolean showing;
    private boolean goingLeft;
    private boolean goingUp;
    public boolean playing;
    private int phase;
    public int remaining;
    private int tick;
    private final static int startX = (int) (37 * Global.scaleX);
    private final static int maxY = (int) (248 * Global.scaleY);
    private final static int minY = (int) (176 * Global.scaleY);
    
    public RepairMan() {
        this.animFrames = null;
        this.showing = false;
        this.goingLeft = true;
        this.goingUp = true;
        this.playing = false;
        this.phase = -1;
        this.remaining = -1;
        this.tick = 0;
        this.animFrames = AnimFrames.createUniformFrames(BitmapCache.repairManFrames, 3);
        this.addFrames(this.animFrames);
        this.offsetX = RepairMan.startX;
        // It starts at the bottom of its float range.
        this.offsetY = RepairMan.maxY;
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        if (GameData.hasRepairBonus) {
            if (this.showing) {
                // While showing, it is animated. Otherwise the first frame is drawn still at
                // frame size.
                super.draw(canvas);
            }
            else {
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
        if (GameData.hasRepairBonus) {
            if (this.remaining > 0) {
                this.playing = true;
                // Each bounce takes four updates and returns offsetX to startX and offsetY to
                // where it was before the bounce.
                if (this.phase < 0) {
                    if (this.goingLeft) {
                        if (this.offsetX > RepairMan.startX - 1) {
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
                    else if (this.offsetX < RepairMan.startX) {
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
                this.playing = false;
            }
            // While shown, the repair man floats up and down between minY and maxY.
            if (this.showing) {
                if (this.goingUp) {
                    --this.offsetY;
                    // The direction flips only after the repair man passes a bound. At scale 1 it
                    // travels between 175 and 249, one pixel per update.
                    if (this.offsetY < RepairMan.minY) {
                        this.goingUp = !this.goingUp;
                    }
                }
                else {
                    ++this.offsetY;
                    if (this.offsetY > RepairMan.maxY) {
                        this.goingUp = !this.goingUp;
                    }
                }
            }
        }
    }
}
