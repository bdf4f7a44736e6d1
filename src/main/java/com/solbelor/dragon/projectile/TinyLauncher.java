/*
 * Spawns TinyProjectile instances with the smallest x offset and the largest y offset of the
 * launchers. Each one joins the shared list under its lock.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class TinyLauncher extends Spawner
{
    @Override
    public final void spawn(int dragonX, int dragonY)
    {
        Projectile p = new TinyProjectile(frames, altFrames);
        p.setPosition(dragonX - offsetX, offsetY + dragonY);
        synchronized (projectiles)
        {
            projectiles.add(p);
        }
    }

    public TinyLauncher()
    {
        super();

        frames = AnimFrames.createUniformFrames(BitmapCache.attackFrames2, 2);
        altFrames = AnimFrames.createUniformFrames(BitmapCache.attackFrames1, 4);

        // With scaleY 1.0 the spawn point is 55 off the dragon's y.
        offsetX = (int)(22 * Global.scaleX);
        offsetY = (int)(55 * Global.scaleY);
    }
}
