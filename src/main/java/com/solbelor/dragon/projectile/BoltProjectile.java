/*
 * Advances a bolt leftward by a scaled step only while getPendingCount() is zero, and expires it
 * past the boundary. It is worth 200 points.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.framework.global.Global;

public final class BoltProjectile extends Projectile
{
    private final static int speed4 = (int) (18.0F * Global.scaleX);

    @Override
    public final void update()
    {
        // moving
        if (getPendingCount() == 0)
        {
            // Example: with scaleX 1.0, an x of 50 becomes 32, which is below a boundary of 35, so
            // the bolt expires.
            offsetX -= speed4;

            if (offsetX < boundary)
                expired = true;
        }
    }

    public BoltProjectile(AnimFrame[] effectFrames,
                          AnimFrame[] collideFrames)
    {
        super();

        addFrames(effectFrames);
        queueFrames(collideFrames);

        points = 200;
        level = 5;
    }
}
