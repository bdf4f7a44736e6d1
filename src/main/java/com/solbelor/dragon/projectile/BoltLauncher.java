/*
 * Spawns BoltProjectile instances from the same frame sets LightLauncher uses, but with a wider x
 * offset and a smaller y offset. Each new projectile is added to the shared list under its lock.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class BoltLauncher extends Spawner
{
    @Override
    public final void spawn(int dragonX, int dragonY)
    {
        Projectile p = new BoltProjectile(frames, altFrames);
        p.setPosition(dragonX - offsetX, offsetY + dragonY);
        synchronized (projectiles)
        {
            projectiles.add(p);
        }
    }

    public BoltLauncher()
    {
        super();

        frames = AnimFrames.createUniformFrames(BitmapCache.attackFrames7, 2);
        altFrames = AnimFrames.createUniformFrames(BitmapCache.attackFrames6, 4);

        // With scaleY 2.0 the y offset is (int)30.0 = 30.
        offsetX = (int)(40 * Global.scaleX);
        offsetY = (int)(15 * Global.scaleY);
    }
}
