/*
 * Drifts a light shot diagonally by fixed, unscaled steps while getPendingCount() is zero, and
 * expires it at the boundary. It scores 125.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.frames.AnimFrame;

public final class LightProjectile extends Projectile
{
    public LightProjectile(AnimFrame[] effectFrames,
                           AnimFrame[] collideFrames)
    {
        super();

        addFrames(effectFrames);
        queueFrames(collideFrames);

        points = 125;
        level = 4;
    }

    @Override
    public final void update()
    {
        // moving
        if (getPendingCount() == 0)
        {
            // Each update changes the position by -8 in x and +2 in y, so starting at (200, 100)
            // gives (192, 102).
            offsetX -= 8;
            offsetY += 2;

            if (offsetX < boundary)
                expired = true;
        }
    }
}
