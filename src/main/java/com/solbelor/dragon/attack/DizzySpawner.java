package com.solbelor.dragon.attack;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class DizzySpawner extends ShotGroup {
    /**
     * Built once per spawner and shared by every dizzy shot, each of which queues it in its
     * constructor.
     */
    private AnimFrame[] frames = AnimFrames.createUniformFrames(
            BitmapCache.magicFrame4, 10);

    public final void spawn(final int i, final int j) {
        AttackSprite shot = new DizzyShot(frames);
        shot.setPosition(i, j);
        shots.add(shot);
    }
}
