package com.solbelor.dragon.attack;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class IceSpawner extends ShotGroup {

    /**
     * Built once per spawner and shared by every ice shot it creates.
     */
    private AnimFrame[] frames = AnimFrames.createUniformFrames(
            BitmapCache.magicFrame1, 7);

    public final void spawn(final int i, final int j) {
        AttackSprite shot = new IceShot(frames);
        shot.setPosition(i, j);
        shots.add(shot);
    }
}
