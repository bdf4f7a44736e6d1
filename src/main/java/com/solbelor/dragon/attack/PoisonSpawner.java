package com.solbelor.dragon.attack;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class PoisonSpawner extends ShotGroup {

    /**
     * Built once per spawner and shared by every poison shot it creates.
     */
    private AnimFrame[] frames = AnimFrames.createUniformFrames(
            BitmapCache.magicFrame3, 6);

    public final void spawn(final int i, final int j) {
        AttackSprite shot = new PoisonShot(frames);
        shot.setPosition(i, j);
        shots.add(shot);
    }
}
