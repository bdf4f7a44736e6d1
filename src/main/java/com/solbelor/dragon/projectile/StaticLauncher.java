/*
 * Spawns StaticProjectile instances from a single frame set, offset 90 in x and 23 in y from the
 * dragon point. It adds each one to the shared list under its lock.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class StaticLauncher extends Spawner
{
    @Override
    public final void spawn(int dragonX, int dragonY)
    {
        Projectile p = new StaticProjectile(frames);
        p.setPosition(dragonX - offsetX, offsetY + dragonY);
        synchronized (projectiles)
        {
            projectiles.add(p);
        }
    }

    public StaticLauncher()
    {
        super();

        // No altFrames are loaded, because StaticProjectile takes one frame array.
        frames = AnimFrames.createUniformFrames(BitmapCache.attackFrames3, 2);
        offsetX = (int)(90 * Global.scaleX);
        offsetY = (int)(23 * Global.scaleY);
    }
}
