/*
 * Creates ArcProjectile instances at the dragon point moved left by offsetX and along y by
 * offsetY. It appends each one to the shared projectiles list while holding that list's lock.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class ArcLauncher extends Spawner
{
    @Override
    public final void spawn(int dragonX, int dragonY)
    {
        Projectile p = new ArcProjectile(frames, altFrames);
        p.setPosition(dragonX - offsetX, offsetY + dragonY);
        synchronized (projectiles)
        {
            projectiles.add(p);
        }
    }

    public ArcLauncher()
    {
        super();

        frames = AnimFrames.createUniformFrames(BitmapCache.attackFrames11, 2);
        altFrames = AnimFrames
            .createUniformFrames(BitmapCache.attackFrames10, 4);

        // Offsets scale with the screen and are truncated by the cast, e.g. scaleX 1.5 gives
        // (int)60.0 = 60.
        offsetX = (int)(40 * Global.scaleX);
        offsetY = (int)(15 * Global.scaleY);
    }
}
