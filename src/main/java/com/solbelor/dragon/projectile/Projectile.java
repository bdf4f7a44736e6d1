/*
 * Base for every shot: it holds the score, level, collided and expired flags, and a left-edge
 * boundary that subclasses compare x against. Launchers place a shot through setPosition. Each
 * subclass's update moves the shot and sets expired, and draw renders it with paint.
 */
package com.solbelor.dragon.projectile;

import android.graphics.Canvas;

import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;

public abstract class Projectile extends AnimSprite
{
    public int               points;
    public int               level;
    public boolean           collided = false;

    public boolean           expired  = false;

    /**
     * Truncated screen-scaled limit, e.g. scaleX 2.0 gives 70 and scaleX 0.9 gives (int)31.5 = 31.
     */
    protected final int      boundary = (int) (35.0F * Global.scaleX);

    @Override
    public void draw(Canvas canvas)
    {
        super.drawWithPaint(canvas);
    }

    public void setPosition(int x, int y)
    {
        offsetX = x;
        offsetY = y;
    }

    public abstract void update();
}
