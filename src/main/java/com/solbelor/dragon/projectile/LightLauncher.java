/*
 * Spawns LightProjectile instances using the same frames as BoltLauncher. Its offsets are reversed
 * compared with that launcher: x by 15, y by 40. Each shot joins the shared list under its lock.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class LightLauncher extends Spawner
{
    @Override
    public final void spawn(int dragonX, int dragonY)
    {
        Projectile p = new LightProjectile(frames, altFrames);
        p.setPosition(dragonX - offsetX, offsetY + dragonY);
        synchronized (projectiles)
        {
            projectiles.add(p);
        }
    }

    public LightLauncher()
    {
        super();

        frames = AnimFrames.createUniformFrames(BitmapCache.attackFrames7, 2);
        altFrames = AnimFrames.createUniformFrames(BitmapCache.attackFrames6, 4);

        // Scaled offsets are truncated, e.g. scaleX 0.75 gives (int)11.25 = 11.
        offsetX = (int)(15 * Global.scaleX);
        offsetY = (int)(40 * Global.scaleY);
    }
}
