/*
 * Moves a small shot diagonally by unscaled pixel steps while getPendingCount() is zero, and marks
 * it expired past the boundary. It is worth 100 at level 3.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.frames.AnimFrame;

public final class SmallProjectile extends Projectile
{
    public SmallProjectile(AnimFrame[] effectFrames,
                           AnimFrame[] collideFrames)
    {
        super();

        addFrames(effectFrames);
        queueFrames(collideFrames);

        points = 100;
        level = 3;
    }

    @Override
    public final void update()
    {
        // moving
        if (getPendingCount() == 0)
        {
            // From (40, 10) one update gives (32, 12), and 32 is below a boundary of 35, so the
            // shot expires.
            offsetX -= 8;
            offsetY += 2;

            if (offsetX < boundary)
                expired = true;
        }
    }
}
