/*
 * Holds the position, scale, frames, bounds, transform and rotation shared by a sprite, and works
 * out its scaled size from the bitmap on first request, caching the result.
 */
package com.solbelor.dragon.object;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

public abstract class BaseSprite
{
    protected int drawX;
    protected int drawY;
    /**
     * -1 marks a size not yet computed. Once set, the cached value is reused, so a later change of
     * bitmap or scale takes effect only if these are reset to -1.
     */
    protected int cachedWidth;
    protected int cachedHeight;
    protected float scaleX;
    protected float scaleY;
    protected Bitmap[] frames;
    protected int frameCount;
    public int currentFrame;
    protected Rect bounds;
    protected Matrix matrix;
    public float rotation;
    protected Bitmap bitmap;
    
    public BaseSprite() {
        this.drawX = 0;
        this.drawY = 0;
        this.cachedWidth = -1;
        this.cachedHeight = -1;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.frames = null;
        this.frameCount = 0;
        this.currentFrame = 0;
        this.bounds = new Rect();
        this.matrix = new Matrix();
        this.rotation = 0.0f;
        this.bitmap = null;
    }
    
    protected final int getScaledWidth() {
        if (this.cachedWidth == -1 && this.bitmap != null) {
            // The cast truncates: a 99-pixel bitmap at scaleX 0.75 gives 74.25, cached as 74. With
            // no bitmap, -1 is returned and nothing is cached.
            this.cachedWidth = (int)(this.bitmap.getWidth() * this.scaleX);
        }
        return this.cachedWidth;
    }
    
    protected final int getScaledHeight() {
        if (this.cachedHeight == -1 && this.bitmap != null) {
            this.cachedHeight = (int)(this.bitmap.getHeight() * this.scaleY);
        }
        return this.cachedHeight;
    }
}
