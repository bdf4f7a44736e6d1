/*
 * Moves a heavy shot left by a scaled step while getPendingCount() is zero, and flags it expired
 * once x passes the boundary. It scores 200.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.framework.global.Global;

public final class HeavyProjectile extends Projectile
{
    private final static int speed2 = (int) (18.0F * Global.scaleX);

    @Override
    public final void update()
    {
        // moving
        if (getPendingCount() == 0)
        {
            // With scaleX 1.5 the step is (int)27.0 = 27 per update.
            offsetX -= speed2;

            if (offsetX < boundary)
                expired = true;
        }
    }

    public HeavyProjectile(AnimFrame[] effectFrames,
                               AnimFrame[] collideFrames)
    {
        super();

        addFrames(effectFrames);
        queueFrames(collideFrames);

        points = 200;
        level = 5;
    }
}
