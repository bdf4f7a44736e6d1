/*
 * A stationary shot that never moves and expires as soon as getPendingCount() reaches zero. The
 * same frame array is both added and queued.
 */
package com.solbelor.dragon.projectile;

import android.graphics.Canvas;

import com.solbelor.age.frames.AnimFrame;

public final class StaticProjectile extends Projectile
{
    public StaticProjectile(AnimFrame[] frames)
    {
        super();

        addFrames(frames);
        queueFrames(frames);

        points = 100;
        level = 2;
    }

    @Override
    public final void setPosition(int x, int y)
    {
        offsetX = x;
        offsetY = y;
    }

    @Override
    public final void update()
    {
        if (getPendingCount() == 0)
        {
            // Without movement, expiry depends only on the pending count.
            expired = true;
        }
    }

    @Override
    public final void draw(Canvas canvas)
    {
        // Resolves to Projectile.draw, which draws with paint.
        super.draw(canvas);
    }
}
