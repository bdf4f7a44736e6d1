/*
 * Moves a medium shot left by a scaled step only while getPendingCount() is zero, and expires it
 * once x falls below the boundary. It scores 150 at level 5.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.framework.global.Global;

public final class MediumProjectile extends Projectile
{
    private final static int speed3 = (int) (18.0F * Global.scaleX);

    public MediumProjectile(AnimFrame[] effectFrames,
                            AnimFrame[] collideFrames)
    {
        super();

        addFrames(effectFrames);
        queueFrames(collideFrames);

        points = 150;
        level = 5;
    }

    @Override
    public final void update()
    {
        // moving
        if (getPendingCount() == 0)
        {
            // With scaleX 1.0 the step is 18, so x goes from 100 to 82.
            offsetX -= speed3;

            if (offsetX < boundary)
                expired = true;
        }
    }
}
