/*
 * Walks the picker sprite back and forth along a row near the bottom of the screen and, when a
 * caller sets isPicking after setTarget, pauses to collect the target drip. It moves one pixel
 * every GameData.moveTime updates, with the sign of speed giving the direction. Picking waits
 * GameData.pickTime updates, then marks the drip removed, spawns an effect at its x and adds 20
 * food. The effect list is updated on every call and drawn over the sprite.
 */
package com.solbelor.dragon.object;

import android.graphics.Canvas;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.enemy.Drip;
import com.solbelor.dragon.util.Logger;

public final class Picker extends AnimSprite
{
    private AnimFrame[] animFrames;
    private ItemList effect;
    private Drip target;
    private final int startX;
    private final int startY;
    private final int minX;
    private final int maxX;
    protected int pickTimer;
    protected int moveTimer;
    public boolean isPicking;
    private int speed;
    /**
     * The minX turn is held off until the picker first crosses x 0. It starts at -200 scaled,
     * already left of minX at -120, so without this it would turn back on its first step.
     */
    private boolean isFirstMoveSet;
    private boolean isFirstMove;
    
    public Picker() {
        this.animFrames = null;
        this.pickTimer = 0;
        this.moveTimer = 0;
        this.isPicking = false;
        this.isFirstMoveSet = false;
        this.isFirstMove = true;
        this.speed = 1;
        this.startX = (int) (-200 * Global.scaleX);
        this.startY = (int) (360 * Global.scaleY);
        this.minX = (int) (-120.0f * Global.scaleX);
        this.maxX = (int) (880.0f * Global.scaleX);
        this.target = null;
        this.effect = new ItemList();
        this.animFrames = AnimFrames.createUniformFrames(BitmapCache.pickFrames, 3);
        this.addFrames(this.animFrames);
        this.mirrorFrames();
        this.offsetX = this.startX;
        this.offsetY = this.startY;
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        super.draw(canvas);
        this.effect.draw(canvas);
    }
    
    public final void setTarget(final Drip target) {
        this.target = target;
    }
    
    public final void update() {
        if (!this.isPicking) {
            ++this.moveTimer;
            if (this.moveTimer >= GameData.moveTime) {
                this.offsetX += this.speed;
                this.moveTimer = 0;
                if (this.offsetX > 0 && !this.isFirstMoveSet) {
                    this.isFirstMove = false;
                    this.isFirstMoveSet = true;
                }
                // At scale 1 the walk runs out to 881, turns, comes back to -121 and turns again,
                // one pixel per move.
                if (this.offsetX > this.maxX) {
                    this.turnAround();
                }
                if (!this.isFirstMove && this.offsetX < this.minX) {
                    this.turnAround();
                }
            }
        }
        else {
            ++this.pickTimer;
            if (this.pickTimer >= GameData.pickTime) {
                this.pickTimer = 0;
                this.isPicking = false;
                // setTarget must have been called before isPicking is set; a null target throws
                // here.
                this.target.removed = true;
                this.effect.spawn(this.target.x);
                GameData.food += 20;
            }
        }
        this.effect.update();
    }
    
    private void turnAround() {
        Logger.logError("=====>", "turn before: _direction = " + this.looping + "  _v = " + this.speed);
        // looping is flipped together with the sign of speed, and reset restores both to their
        // starting pair of true and +1.
        this.looping = !this.looping;
        this.speed = -this.speed;
        Logger.logError("=====>", "turn after: _direction = " + this.looping + "  _v = " + this.speed);
    }
    
    public final void reset() {
        this.offsetX = this.startX;
        this.offsetY = this.startY;
        this.isPicking = false;
        this.pickTimer = 0;
        this.moveTimer = 0;
        this.isFirstMoveSet = false;
        this.isFirstMove = true;
        this.speed = 1;
        this.looping = true;
        this.effect.clear();
        Logger.logError("pick", "************************************");
        Logger.logError("pick", "level = " + GameData.stage);
        Logger.logError("pick", "x = " + this.offsetX + "  y = " + this.offsetY);
        Logger.logError("pick", "isPicking = " + this.isPicking);
        Logger.logError("pick", "_pickTimer = " + this.pickTimer);
        Logger.logError("pick", "_moveTimer = " + this.moveTimer);
        Logger.logError("pick", "_isFirstTimeMoveSet = " + this.isFirstMoveSet);
        Logger.logError("pick", "_isFirstTimeMove = " + this.isFirstMove);
        Logger.logError("pick", "_v = " + this.speed);
        Logger.logError("pick", "direction = " + this.looping);
    }
}
