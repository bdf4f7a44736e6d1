/*
 * Spawns SmallProjectile instances with a small x offset and a large y offset. Each one is added
 * to the shared list while holding its lock.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class SmallLauncher extends Spawner
{
    @Override
    public final void spawn(int dragonX, int dragonY)
    {
        Projectile p = new SmallProjectile(frames, altFrames);
        p.setPosition(dragonX - offsetX, offsetY + dragonY);
        synchronized (projectiles)
        {
            projectiles.add(p);
        }
    }

    public SmallLauncher()
    {
        super();

        frames = AnimFrames.createUniformFrames(BitmapCache.attackFrames5, 2);
        altFrames = AnimFrames.createUniformFrames(BitmapCache.attackFrames4, 4);

        // With scales of 1.0 the spawn point is (dragonX - 25, dragonY + 50).
        offsetX = (int)(25 * Global.scaleX);
        offsetY = (int)(50 * Global.scaleY);
    }
}
