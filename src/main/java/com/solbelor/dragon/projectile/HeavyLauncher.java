/*
 * Spawns HeavyProjectile instances. Unlike the other launchers, it subtracts offsetY from the
 * dragon y rather than adding it, so the shot starts on the opposite side of the dragon point. It
 * adds the shot to the shared list under its lock.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class HeavyLauncher extends Spawner
{
    @Override
    public final void spawn(int dragonX, int dragonY)
    {
        Projectile p = new HeavyProjectile(frames, altFrames);
        p.setPosition(dragonX - offsetX, dragonY - offsetY);
        synchronized (projectiles)
        {
            projectiles.add(p);
        }
    }

    public HeavyLauncher()
    {
        super();

        frames = AnimFrames.createUniformFrames(BitmapCache.attackFrames13, 2);
        altFrames = AnimFrames
            .createUniformFrames(BitmapCache.attackFrames12, 4);

        // With scales of 1.0 the spawn point is 45 left of and 10 off the dragon point.
        offsetX = (int)(45 * Global.scaleX);
        offsetY = (int)(10 * Global.scaleY);
    }
}
