/*
 * Drifts a tiny shot diagonally in fixed pixel steps while getPendingCount() is zero, and expires
 * it past the boundary. It scores 50 at level 1.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.frames.AnimFrame;

public final class TinyProjectile extends Projectile
{
    public TinyProjectile(AnimFrame[] effectFrames,
                          AnimFrame[] collideFrames)
    {
        super();

        addFrames(effectFrames);
        queueFrames(collideFrames);

        points = 50;
        level = 1;
    }

    @Override
    public final void update()
    {
        // moving
        if (getPendingCount() == 0)
        {
            // These steps ignore the screen scale, so on larger scales the shot covers less of the
            // screen per update.
            offsetX -= 8;
            offsetY += 2;

            if (offsetX < boundary)
                expired = true;
        }
    }
}
