/*
 * Spawns fog effect sprites at given points. All of them share one frame array built from
 * fogFrames with this player, and ShotGroup draws, advances and drops them.
 */
package com.solbelor.dragon.attack;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class EffectPlayer extends ShotGroup {

    private AnimFrame[] frames = AnimFrames.createUniformFrames(
            BitmapCache.fogFrames, 5);

    public final void spawn(final int i, final int j) {
        EffectSprite shot = new EffectSprite(frames);
        shot.setPosition(i, j);
        shots.add(shot);
    }
}
